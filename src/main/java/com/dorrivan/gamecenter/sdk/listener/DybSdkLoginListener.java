/*
 * Reports the login result: user id, token and a first-login flag, or failure text.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSdkLoginListener {
    void onSuccess(long userId, String userToken, boolean isFirstLogin);

    void onFailed(String message);
}
