package unnamed;

/**
 * 统计缓存里还有待上传的事件时回调
 */
interface StatListener {

    void onPending(int what);
}
