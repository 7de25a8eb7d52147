/*
 * Receives true when the app enters the foreground and false when it goes to the background.
 */
package unnamed;

/**
 * 应用进入前台或后台的回调（ProcessLifecycleObserver 分发）
 */
public interface AdCacheCallback {

    void onAppStateChanged(boolean isForeground);
}
