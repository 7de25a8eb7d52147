package unnamed;

/**
 * 完成时的回调接口
 */
public interface CompletionCallback {
    /**
     * 完成回调
     */
    void onComplete();
}
