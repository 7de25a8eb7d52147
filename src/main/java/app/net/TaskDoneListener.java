/*
 * Single-method callback with no arguments and no result.
 */
package app.net;

public interface TaskDoneListener {
    void onDone();
}
