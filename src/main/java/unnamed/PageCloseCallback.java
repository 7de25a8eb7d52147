/*
 * Implementers receive onClose when the SDK's web page closes.
 */
package unnamed;

/**
 * SDK网页关闭时的回调
 */
public interface PageCloseCallback {

    void onClose();
}
