/*
 * Sends a channel login token to the server's api/login endpoint with signed parameters. It stores
 * the returned LoginResult in SDKDYB, then reports the login and starts the real-name checks. A
 * failure at the network, status or parse step each ends in SDKHelper.loginFail. The getters read
 * the stored result and fall back to an empty string or false before any login has succeeded.
 */
package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道登录结果交 RH 服务器（api/login）验证，换取 RH 登录信息
 */
public class UserManager {

    private static UserManager instance;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * @param tokenJson 渠道登录信息 {"user_id":..,"index":..,"tokens":..}
     */
    public void login(String tokenJson, final Activity activity) {
        SDKConfigData config = SDKDYB.getInstance().getSDKParams();
        String appKey = config.getValue("logKey");
        String advChannel = config.getValue("advChannel");
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("advChannel", advChannel);
        map.put("extension", tokenJson);
        // The sign is the MD5 of appKey, advChannel, the token JSON and logSecret, concatenated in
        // that order. Changing any of these fields, or their order, changes the sign.
        map.put("sign", CryptogramUtil.encryptMD5(appKey + advChannel + tokenJson + config.getValue("logSecret")));
        HttpConnectionUtil.asyncConnect(HttpUrl.getInstance().getUrl() + "api/login", map,
                HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onFault() {
                        LogUtil.info("RH login failed: network error");
                        SDKHelper.loginFail();
                    }

                    @Override
                    public void onComplete(String response, Object custom) {
                        LogUtil.info("RH login: " + response);
                        LoginResult result;
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any code other than 200 counts as failure; error_msg is only logged.
                            if (json.getInt("code") != 200) {
                                LogUtil.info("RH login failed: " + json.optString("error_msg"));
                                SDKHelper.loginFail();
                                return;
                            }
                            // A missing data object throws, and the catch below handles it as a
                            // failed login.
                            result = new LoginResult(json.getJSONObject("data"));
                        } catch (Exception e) {
                            LogUtil.info("RH login failed: " + e.getMessage());
                            SDKHelper.loginFail();
                            return;
                        }
                        // Stored first so that getExtension, getUserId and isRegister reflect it.
                        // The upload and real-name auth then run with the same activity.
                        SDKDYB.getInstance().setLoginResult(result);
                        UploadServer.login(activity);
                        // Completing the login is left to UserAuthManage, which receives the user
                        // id and type.
                        UserAuthManage.auth(activity, result.getUserId(), result.getUserType());
                    }
                });
    }

    public String getExtension() {
        LoginResult result = SDKDYB.getInstance().getLoginResult();
        // Returns an empty string, not null, before any login.
        return result == null ? "" : result.getExtension();
    }

    public String getUserId() {
        LoginResult result = SDKDYB.getInstance().getLoginResult();
        return result == null ? "" : result.getUserId();
    }

    public boolean isRegister() {
        LoginResult result = SDKDYB.getInstance().getLoginResult();
        return result != null && result.isRegister();
    }
}
