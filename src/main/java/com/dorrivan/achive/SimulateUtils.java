/*
 * Performs a simulated login. login reads logKey and logSecret from the SDK config and posts
 * appKey, account and an MD5 sign to api/simulateLogin. On a code 200 reply it stores the parsed
 * LoginResult, notifies UploadServer, runs UserAuthManage.auth and only then reports success.
 * Network faults, non-200 codes and any exception while handling the reply all end in the
 * callback's onFail with a readable message.
 */
package com.dorrivan.achive;

import android.app.Activity;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 模拟模式登录：用测试账号向 RH 服务器（api/simulateLogin）换取登录信息
 */
public class SimulateUtils {

    /**
     * On success, info is the stored LoginResult serialised by toJsonString. On failure, error is
     * a message meant for display.
     */
    public interface SimulateUtilsCallBack {
        void onSuccess(String info);

        void onFail(String error);
    }

    private static SimulateUtils instance;

    private SimulateUtils() {
    }

    /**
     * Synchronized so that concurrent first calls get the same object. The object holds no fields,
     * so sharing it is harmless.
     */
    public static synchronized SimulateUtils getInstance() {
        if (instance == null) {
            instance = new SimulateUtils();
        }
        return instance;
    }

    public void login(final Activity activity, String account, final SimulateUtilsCallBack callBack) {
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(activity);
        String appKey = config.getValue("logKey");
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("account", account);
        // The sign is the MD5 of appKey, account and logSecret joined in that order with no
        // separator. Changing the order or adding a separator changes the digest.
        map.put("sign", CryptogramUtil.encryptMD5(appKey + account + config.getValue("logSecret")));
        HttpConnectionUtil.asyncConnect(HttpUrl.getInstance().getUrl() + "api/simulateLogin", map,
                HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                callBack.onFail("网络异常，请稍后重试");
            }

            @Override
            public void onComplete(String content, Object custom) {
                LogUtil.info("simulate login: " + content);
                try {
                    JSONObject json = new JSONObject(content);
                    // A reply without a code key throws JSONException here. That ends in the
                    // parse-failure message, not in error_msg.
                    if (json.getInt("code") != 200) {
                        callBack.onFail(json.optString("error_msg"));
                        return;
                    }
                    LoginResult result = new LoginResult(json.getJSONObject("data"));
                    // The result is stored and UploadServer is notified before auth runs.
                    // onSuccess fires only after UserAuthManage.auth returns. If any of these
                    // steps throws, the catch reports it through onFail instead.
                    SDKDYB.getInstance().setLoginResult(result);
                    UploadServer.login(activity);
                    // 与渠道登录相同，经实名/防沉迷检查后回调游戏登录成功
                    UserAuthManage.auth(activity, result.getUserId(), result.getUserType());
                    callBack.onSuccess(result.toJsonString());
                } catch (Exception e) {
                    // If the exception has no message, the text ends in "null".
                    callBack.onFail("数据解析失败：" + e.getMessage());
                }
            }
        });
    }
}
