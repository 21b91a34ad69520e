/*
 * Result of PrivacyStateUtil.getPrivacyConfig, delivered on the main thread.
 */
package com.dorrivan.integrate.privacy;

public interface PrivacyConfigListener {
    void onSucceed();

    void onFailed();
}
