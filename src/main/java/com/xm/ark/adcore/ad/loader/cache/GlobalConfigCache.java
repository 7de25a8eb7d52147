/*
 * Wraps a GlobalConfigBean with the millisecond time it was cached, so isExpired can report when a
 * full day has passed since then.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局配置缓存，记录缓存时的时间戳 cacheTimestamp
 *
 * @see #EXPIRED_TIMESTAMP 过期时间一天
 */
@Keep
public class GlobalConfigCache {

    /**
     * 24小时
     */
    public static final long EXPIRED_TIMESTAMP = 24 * 60 * 60 * 1000;

    public GlobalConfigBean bean;
    public long cacheTimestamp;

    /**
     * Leaves bean null and cacheTimestamp at 0, so isExpired returns true until the fields are
     * set.
     */
    public GlobalConfigCache() {
    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        this.bean = bean;
        this.cacheTimestamp = System.currentTimeMillis();

        if (AdCoreManager.isDebug()) {
            logInfo();
        }
    }

    private void logInfo() {
        // The expiry instant is cacheTimestamp plus one day, formatted with the simplified-Chinese
        // locale.
        Date timeDate = new Date(cacheTimestamp + EXPIRED_TIMESTAMP);
        String formatStr = new SimpleDateFormat(StringDecoder.decode(""), Locale.SIMPLIFIED_CHINESE).format(timeDate);
        StringDecoder.decode("");

        String logStr = StringDecoder.decode("") +
            formatStr;
        for (int i = 0; i < 10; i++) {

        }
    }

    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        // Negative timestamps clamp to 0. The bound is inclusive: an entry cached at 1,000 ms
        // counts as expired at exactly 86,401,000 ms.
        long lastTime = Math.max(0, cacheTimestamp);

        boolean expired = currentTime - lastTime >= EXPIRED_TIMESTAMP;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return expired;
    }
}
