/*
 * Parses the data object of a real-name response into remaining time, type and message, and can
 * turn the result into a UserAuthBean for a uid. A null object gives an instance with zero time
 * and null strings.
 */
package com.dorrivan.integrate.auth.http;

import com.dorrivan.integrate.auth.UserAuthBean;

import org.json.JSONObject;

/**
 * 实名接口返回的 data
 */
public class HttpData {

    private int remainingTime;
    private String type;
    private String msg;

    public static HttpData fromJson(JSONObject data) {
        HttpData httpData = new HttpData();
        if (data != null) {
            httpData.remainingTime = data.optInt("remainingTime");
            // api/auth/realName 以 userType 返回类型
            httpData.type = data.optString("type", data.optString("userType"));
            httpData.msg = data.optString("msg");
        }
        return httpData;
    }

    public static UserAuthBean toUserAuthBean(String uid, HttpData data) {
        // The last constructor argument is always false here; data must not be null, or the getter
        // calls throw.
        return new UserAuthBean(uid, data.getType(), data.getRemainingTime(), false);
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
