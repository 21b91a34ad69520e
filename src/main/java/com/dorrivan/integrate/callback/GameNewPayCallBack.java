/*
 * Pay callback that also receives a transaction id beside the inherited outcomes.
 */
package com.dorrivan.integrate.callback;

public interface GameNewPayCallBack extends GamePayCallBack {

    void payTransactionId(String transactionId);
}
