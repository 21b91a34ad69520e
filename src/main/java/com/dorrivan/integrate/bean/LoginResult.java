/*
 * Wraps the data of an RH login response: the constructor reads six keys from a JSONObject and
 * toJsonString writes the same six keys back, so the two round-trip.
 */
package com.dorrivan.integrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RH 登录结果
 */
public class LoginResult {

    private String userId;
    private String token;
    private String userName;
    private String userType;
    private boolean isRegister;
    private String extension;

    /**
     * @param data RH 登录接口返回的 data
     */
    public LoginResult(JSONObject data) throws JSONException {
        // getString throws JSONException when userId is missing, so construction fails; every
        // other key defaults to an empty string or false, so no field is left null.
        userId = data.getString("userId");
        token = data.optString("token");
        userName = data.optString("userName");
        userType = data.optString("userType");
        isRegister = data.optBoolean("isRegister");
        extension = data.optString("extension");
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public String getExtension() {
        return extension;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        // The keys are non-null literals and no field is null after construction, so all six keys
        // appear in the output; if put did throw, the trace is printed and the keys already added
        // are still returned.
        try {
            json.put("userId", userId);
            json.put("token", token);
            json.put("userName", userName);
            json.put("userType", userType);
            json.put("isRegister", isRegister);
            json.put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
