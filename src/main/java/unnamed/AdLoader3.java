/*
 * Contract for an ad loader: register an agreement-result callback, load, and report readiness.
 */
package unnamed;

import com.xm.ark.privacyAgreement.ResultCallback;

interface AdLoader3 {
    void setAgreementListener(ResultCallback callback);

    void loadAd();

    boolean isReady();
}
