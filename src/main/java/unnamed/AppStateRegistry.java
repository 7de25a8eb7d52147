/*
 * Contract for adding and removing AdCacheCallback listeners; storing them is left to
 * implementations.
 */
package unnamed;

/**
 * 登记前后台回调
 */
public interface AppStateRegistry {

    void addListener(AdCacheCallback listener);

    void removeListener(AdCacheCallback listener);
}
