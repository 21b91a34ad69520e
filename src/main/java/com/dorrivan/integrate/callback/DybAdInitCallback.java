/*
 * DYBAdComponent.init calls exactly one of these, onFail with a reason.
 */
package com.dorrivan.integrate.callback;

public interface DybAdInitCallback {

    void onSuccess();

    void onFail(String errorMessage);
}
