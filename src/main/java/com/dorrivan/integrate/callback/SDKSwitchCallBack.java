/*
 * Account switch hook; SDKHelper.doSwitch calls it, also from onLogout without a logout hook.
 */
package com.dorrivan.integrate.callback;

public interface SDKSwitchCallBack {

    void doSwitch();
}
