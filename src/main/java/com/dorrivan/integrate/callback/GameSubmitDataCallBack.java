/*
 * Declares no methods, so implementing it adds no behaviour the SDK can call.
 */
package com.dorrivan.integrate.callback;

public interface GameSubmitDataCallBack {

}
