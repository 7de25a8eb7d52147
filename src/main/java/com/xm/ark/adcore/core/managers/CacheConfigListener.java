/*
 * Starts an AdCacheMonitor when a loaded global config turns ad caching on, and stops it when
 * caching is turned off. register must run first so that EventBus delivers ConfigLoadedEvent to
 * onGlobalConfig2Event on the main thread. The monitor field is the only state kept from one event
 * to the next.
 */
package com.xm.ark.adcore.core.managers;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigLoadedEvent;

public class CacheConfigListener {
    
    private AdCacheMonitor monitor;
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(ConfigLoadedEvent event) {
        GlobalConfigBean globalConfigBean = event.getConfig();
        
        // A missing config or adFrequencyConfig leaves the current monitor as it is, whether
        // running or not.
        if (null != globalConfigBean && null != globalConfigBean.adFrequencyConfig) {
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = globalConfigBean.adFrequencyConfig;
            if (adFrequencyConfig.cacheEnabled == 1) {
                
                // The null check means repeated enabled events keep the existing monitor, so init
                // and recheckStart run once per monitor.
                if (null == monitor) {
                    monitor = new AdCacheMonitor();
                    monitor.init();
                    monitor.recheckStart();
                }
            } else {
                
                if (null != monitor) {
                    monitor.stopTimer();
                    monitor.unregisterObservers();
                }
                // Clearing the field lets a later enabled event build a fresh monitor.
                monitor = null;
                StringDecoder.decode("");
                StringDecoder.decode("");
                
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    public void register() {
        org.greenrobot.eventbus.EventBus.getDefault()
                .register(this);
    }
}
