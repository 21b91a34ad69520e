/*
 * Logout hook; SDKHelper.onLogout calls it, then calls removeLogoutCallBack.
 */
package com.dorrivan.integrate.callback;

public interface GameLogoutCallback {

    void onLogout();
}
