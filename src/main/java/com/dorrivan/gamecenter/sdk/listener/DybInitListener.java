/*
 * DybSdkCenter.initSdkConfig calls onFailed with the enter request's failure text.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybInitListener {
    void onSuccess();

    void onFailed(String message);
}
