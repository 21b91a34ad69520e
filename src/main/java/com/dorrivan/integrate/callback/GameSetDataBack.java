/*
 * Hooks for the outcome of one role data report to the SDK.
 */
package com.dorrivan.integrate.callback;

public interface GameSetDataBack {

    void setDataSuccess();

    void setDataFail();
}
