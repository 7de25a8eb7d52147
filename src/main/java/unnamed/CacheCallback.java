/*
 * Generic single-method callback that receives one cached result of type T.
 */
package unnamed;

/**
 * 缓存结果回调
 */
public interface CacheCallback<T> {

    void onResult(T result);
}
