/*
 * Parses a real-name response string into its code, error message and nested data, and hands the
 * data object to HttpData.fromJson.
 */
package com.dorrivan.integrate.auth.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名接口的返回 {code, error_msg, data}
 */
public class HttpResult {

    private int code;
    private String msg;
    private HttpData data;

    public static HttpResult fromJson(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        HttpResult result = new HttpResult();
        // getInt throws JSONException when code is missing or not numeric, so the whole parse
        // fails; the other keys are optional.
        result.code = json.getInt("code");
        result.msg = json.optString("error_msg");
        // optJSONObject gives null for a missing or non-object data, which HttpData.fromJson turns
        // into an empty instance, so getData never returns null here.
        result.data = HttpData.fromJson(json.optJSONObject("data"));
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public HttpData getData() {
        return data;
    }
}
