/*
 * Interface with no methods; DybSdkCenter.wxLogin stores an instance of it.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybWxAuthListener {
}
