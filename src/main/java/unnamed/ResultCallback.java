/*
 * Receives either a result on success or a data-less failure or cancellation signal.
 */
package unnamed;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailed();

    void onCancelled();
}
