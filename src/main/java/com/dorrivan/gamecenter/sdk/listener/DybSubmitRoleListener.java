/*
 * Passed through DybSdkCenter.onSubmitRoleData to SdkManager.submitRole to receive the report
 * result.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSubmitRoleListener {
    void onSuccess();

    void onFailed(String msg);
}
