package com.dorrivan.integrate.util;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 打点上报（RH api/dotting）
 */
public class SubmitUtil {

    /**
     * 配置或服务器地址尚未加载时不上报
     */
    public static void dotting(Activity activity, final int code, String msg) {
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(activity);
        String appKey = config.getValue("logKey");
        String url = HttpUrl.getInstance().getUrl();
        if (appKey == null || TextUtils.isEmpty(url)) {
            return;
        }
        LoginResult loginResult = SDKDYB.getInstance().getLoginResult();
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("userId", loginResult == null ? "" : loginResult.getUserId());
        map.put("code", code);
        map.put("msg", msg);
        map.put("sign", CryptogramUtil.encryptMD5(appKey + code + config.getValue("logSecret")));
        HttpConnectionUtil.asyncConnect(url + "api/dotting", map, HttpConnectionUtil.HttpMethod.POST, null,
                new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onFault() {
                        LogUtil.info("dotting " + code + " fault");
                    }

                    @Override
                    public void onComplete(String response, Object custom) {
                        LogUtil.debug("dotting " + code + ": " + response);
                    }
                });
    }
}
