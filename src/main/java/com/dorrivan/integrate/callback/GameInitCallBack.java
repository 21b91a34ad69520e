/*
 * Game hooks that SDKHelper calls when init succeeds or fails.
 */
package com.dorrivan.integrate.callback;

public interface GameInitCallBack {

    void initSuccess();

    void initFail();
}
