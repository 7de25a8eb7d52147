/*
 * A loader's ad source: it delivers results as strings to Listener2, and getPriority orders it
 * among other sources.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * A source of ad results for a loader, asked in the order of its priority.
 */
public interface AdSource2 {

    void loadAd(AdLoader adLoader, Listener2 listener2);

    void requestAd(Listener2 listener2);

    int getPriority();

    interface Listener2 {
        void onResult(String result);
    }
}
