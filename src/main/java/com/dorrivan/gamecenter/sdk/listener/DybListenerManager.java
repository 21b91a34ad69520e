/*
 * Holds two listeners in a lazily created singleton so that code without a direct reference can
 * reach them. Each setter replaces the previous listener, and the getters return null until one is
 * set.
 */
package com.dorrivan.gamecenter.sdk.listener;

public class DybListenerManager {

    private static DybListenerManager instance;

    /**
     * Both fields start null, so callers must check before invoking them.
     */
    private DybSdkCustomerServiceListener customerServiceListener;
    private DybGetAuthCodeListener getAuthCodeListener;

    public static DybListenerManager getInstance() {
        if (instance == null) {
            instance = new DybListenerManager();
        }
        return instance;
    }

    public DybSdkCustomerServiceListener getCustomerServiceListener() {
        return customerServiceListener;
    }

    public void setCustomerServiceListener(DybSdkCustomerServiceListener customerServiceListener) {
        this.customerServiceListener = customerServiceListener;
    }

    /**
     * 授权登录（微信/支付宝）拿到 code 后通过它交回用户中心
     */
    public DybGetAuthCodeListener getGetAuthCodeListener() {
        return getAuthCodeListener;
    }

    public void setGetAuthCodeListener(DybGetAuthCodeListener getAuthCodeListener) {
        this.getAuthCodeListener = getAuthCodeListener;
    }
}
