/*
 * DybSdkCenter reports every pay outcome here, including a cancelled choice.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSdkPayListener {
    void onSuccess();

    void onFailed(String message);
}
