package com.xm.ark.privacyAgreement;

/**
 * Receives the boolean outcome passed from PrivacyController.checkPolicy.
 */
public interface ResultCallback {
    void onResult(boolean result);
}
