// Stand-in for the project's WeChat open-SDK wrapper (the WeChat SDK and app can't be had here):
// keeps the registered app id; a login answers the auth-code listener that there is no WeChat client.
package com.dorrivan.gamecenter.sdk.oauth.wx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dorrivan.gamecenter.sdk.listener.DybGetAuthCodeListener;
import com.dorrivan.gamecenter.sdk.listener.DybListenerManager;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;

public class DybWxApi {
    private static DybWxApi instance;
    private String appId;

    public static synchronized DybWxApi getInstance() {
        if (instance == null) {
            instance = new DybWxApi();
        }
        return instance;
    }

    public boolean register(Activity activity, String appId) {
        this.appId = appId;
        LogUtil.info("DybWxApi register appId=" + appId);
        return true;
    }

    public void login(String state) {
        LogUtil.info("DybWxApi login state=" + state + " appId=" + appId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DybGetAuthCodeListener listener = DybListenerManager.getInstance().getGetAuthCodeListener();
                if (listener != null) {
                    listener.onFailed("未安装微信客户端！");
                }
            }
        });
    }
}
