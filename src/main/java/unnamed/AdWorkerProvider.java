/*
 * Single-method contract that AdWorkerFactory delegates to; an implementation builds a
 * PreLoadAdWorker from an Activity and an AdRequestConfig.
 */
package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

/**
 * Makes the ad worker of one ad request for an Activity.
 */
public interface AdWorkerProvider {
    PreLoadAdWorker createWorker(Activity activity, AdRequestConfig config);
}
