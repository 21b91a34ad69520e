// Stand-in for the project's Alipay auth wrapper (the Alipay SDK and app can't be had here):
// a login makes an auth code and answers the auth-code listener with it.
package com.dorrivan.gamecenter.sdk.oauth.alipay;

import android.os.Handler;
import android.os.Looper;

import com.dorrivan.gamecenter.sdk.listener.DybGetAuthCodeListener;
import com.dorrivan.gamecenter.sdk.listener.DybListenerManager;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;

public class DybAlipayApi {
    private static DybAlipayApi instance;

    public static synchronized DybAlipayApi getInstance() {
        if (instance == null) {
            instance = new DybAlipayApi();
        }
        return instance;
    }

    public void login(String appId) {
        final String code = "ALI" + System.currentTimeMillis();
        LogUtil.info("DybAlipayApi login appId=" + appId + " code=" + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DybGetAuthCodeListener listener = DybListenerManager.getInstance().getGetAuthCodeListener();
                if (listener != null) {
                    listener.onSuccess(code);
                }
            }
        });
    }
}
