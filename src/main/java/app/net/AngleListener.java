/*
 * Callback that receives three integer angle values, front, up and right, in a single call.
 */
package app.net;

public interface AngleListener {
    void onAngleXChanged(int angleFront, int angleUp, int angleRight);
}
