/*
 * Package-private helper over one SPUtils file that holds a token together with the time it was
 * saved, plus a separately stored wait time.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * 同盾 token 的本地缓存，以及等待同盾结果的时长
 */
class CacheStore {

    private static SPUtils sp() {
        return SPUtils.getInstance("scenead_td_token");
    }

    static void save(String token) {
        sp().put("token", token);
        // Stores the current wall-clock time next to the token so a reader can work out the
        // token's age; save always writes both keys.
        sp().put("token_time", System.currentTimeMillis());
    }

    static String getCachedToken() {
        return sp().getString("token");
    }

    static long getTimestamp() {
        // 0 means no token has been saved yet.
        return sp().getLong("token_time", 0L);
    }

    static long getDelay() {
        // Stays 0 until saveTime has been called.
        return sp().getLong("wait_time", 0L);
    }

    static void saveTime(long millis) {
        sp().put("wait_time", millis);
    }
}
