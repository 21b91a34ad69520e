/*
 * Real-name result hooks: a user type string, or a code and message.
 */
package com.dorrivan.integrate.callback;

public interface GameRealNameCallBack {

    void onSuccess(String userType);

    void onFail(int code, String msg);
}
