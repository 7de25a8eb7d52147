/*
 * Stand-in for DSBridge (wendu.dsbridge:dsbridge, not served by the registry): the callback handed to an
 * asynchronous JavaScript API method. complete(...) answers the page's call once; setProgressData(...)
 * answers it and keeps the call open for more answers.
 */
package wendu.dsbridge;

/**
 * Not generic here, unlike DSBridge's CompletionHandler<T>.
 */
public interface CompletionHandler {

    void complete(Object retValue);

    void complete();

    void setProgressData(Object value);
}
