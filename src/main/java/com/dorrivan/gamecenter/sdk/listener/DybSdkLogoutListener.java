/*
 * DybSdkCenter.logout calls onLogout after clearing accounts and the login flag.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSdkLogoutListener {
    void onLogout();
}
