package unnamed;

/**
 * 进度回调接口
 */
public interface ProgressListener2 {
    /**
     * 进度回调。
     *
     * @param current 当前进度
     * @param total   总量
     */
    void onProgress(int current, int total);
}
