/*
 * Pay outcome hooks; SDKHelper forwards success and failure through them.
 */
package com.dorrivan.integrate.callback;

public interface GamePayCallBack {

    void paySuccess();

    void payFail();

    void payCancel();
}
