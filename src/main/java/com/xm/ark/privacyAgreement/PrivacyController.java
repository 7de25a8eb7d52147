package com.xm.ark.privacyAgreement;

/**
 * Contract for checking privacy consent, where checkPolicy delivers its answer through
 * ResultCallback.
 */
public interface PrivacyController {

    boolean isAgreed();

    void checkPolicy(ResultCallback callback);

    void reportAction(int type);

    void getTracker();
}
