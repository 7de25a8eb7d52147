package unnamed;

import com.blankj.utilcode.util.SPUtils;
import com.calvevan.app.StringDecoder;

/**
 * 同盾 token 的本地缓存，以及等待同盾结果的时长
 */
class CacheStore {

    private static SPUtils sp() {
        return SPUtils.getInstance(StringDecoder.decode(""));
    }

    static void save(String token) {
        sp().put(StringDecoder.decode(""), token);
        sp().put(StringDecoder.decode(""), System.currentTimeMillis());
    }

    static String getCachedToken() {
        return sp().getString(StringDecoder.decode(""));
    }

    static long getTimestamp() {
        return sp().getLong(StringDecoder.decode(""), 0L);
    }

    static long getDelay() {
        return sp().getLong(StringDecoder.decode(""), 0L);
    }

    static void saveTime(long millis) {
        sp().put(StringDecoder.decode(""), millis);
    }
}
