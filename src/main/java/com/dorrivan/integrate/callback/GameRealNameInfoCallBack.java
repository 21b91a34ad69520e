/*
 * getRealNameInfo passes the stored type as code with its label, or calls onFail.
 */
package com.dorrivan.integrate.callback;

public interface GameRealNameInfoCallBack {

    void onSuccess(int code, String msg);

    void onFail();
}
