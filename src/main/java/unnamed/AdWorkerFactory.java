/*
 * Wraps one AdWorkerProvider, fixed at class load to a PreLoadAdWorkerFactory, and forwards every
 * worker request to it. getInstance and builder both return the same shared instance, and with is
 * another name for create. Every path therefore ends in provider.createWorker, with the caller's
 * Activity and config passed on unchanged.
 */
package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

/**
 * 广告执行体工厂: the screens' entry for making a preloading ad worker from an {@link AdRequestConfig}.
 */
public final class AdWorkerFactory {
    /**
     * Built eagerly, so the provider exists before any caller arrives; the private constructor
     * keeps this the only instance.
     */
    private static final AdWorkerFactory INSTANCE = new AdWorkerFactory(new PreLoadAdWorkerFactory());

    private final AdWorkerProvider provider;

    private AdWorkerFactory(AdWorkerProvider provider) {
        this.provider = provider;
    }

    public static AdWorkerFactory getInstance() {
        return INSTANCE;
    }

    public static AdWorkerFactory builder() {
        return INSTANCE;
    }

    /** The worker of the request, or null when the request names neither or both of a position and a scene. */
    public PreLoadAdWorker create(Activity activity, AdRequestConfig config) {
        // No checks here: whatever the provider returns, null included, goes straight back to the
        // caller.
        return provider.createWorker(activity, config);
    }

    public PreLoadAdWorker with(Activity activity, AdRequestConfig config) {
        return create(activity, config);
    }
}
