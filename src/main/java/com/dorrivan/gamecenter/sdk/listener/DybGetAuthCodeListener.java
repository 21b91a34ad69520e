/*
 * Receives an authorization code on success or error text on failure.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybGetAuthCodeListener {
    void onSuccess(String code);

    void onFailed(String error);
}
