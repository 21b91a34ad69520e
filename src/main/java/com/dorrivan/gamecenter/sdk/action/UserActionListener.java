/*
 * Callback pair used by UserAction and SubmitAction. Both sides carry Object, and failures
 * reported by request are always strings.
 */
package com.dorrivan.gamecenter.sdk.action;

public interface UserActionListener {
    void onSuccess(Object result);

    void onFailed(Object result);
}
