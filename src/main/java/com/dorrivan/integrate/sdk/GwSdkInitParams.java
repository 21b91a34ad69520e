/*
 * Read-only typed view over SDKConfigData keys that carry the "gw_" prefix; each getter adds the
 * prefix, so getAppId reads "gw_appId". String getters return the raw value. Int getters give 0
 * for a missing or empty value and otherwise parse the trimmed text. Boolean getters are true only
 * for "true", in any letter case.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrivan.integrate.bean.SDKConfigData;

/**
 * 官方渠道初始化参数，读取配置中 "gw_" 开头的项
 */
public class GwSdkInitParams {

    private final SDKConfigData config;

    /**
     * The activity is neither stored nor used.
     */
    public GwSdkInitParams(Activity activity, SDKConfigData config) {
        this.config = config;
    }

    private String get(String name) {
        return config.getValue("gw_" + name);
    }

    private int getInt(String name) {
        String value = get(name);
        // Example: " 50 " gives 50, while "" or null gives 0. Text such as "5%" throws
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }

    private boolean getBoolean(String name) {
        // Boolean.parseBoolean returns false for null and for anything except "true" ignoring
        // case, so "1" or "yes" read as false.
        return Boolean.parseBoolean(get(name));
    }

    public String getAppId() {
        return get("appId");
    }

    public String getAppKey() {
        return get("appKey");
    }

    public String getChannel() {
        return get("channel");
    }

    public String getSubchannel() {
        return get("subchannel");
    }

    public String getToutiaoAppName() {
        return get("toutiaoAppName");
    }

    public String getToutiaoAppChannel() {
        return get("toutiaoAppChannel");
    }

    public String getToutiaoAppAid() {
        return get("toutiaoAppAid");
    }

    public int getToutiaoLimitMoney() {
        return getInt("toutiaoLimitMoney");
    }

    public boolean isDebug() {
        return getBoolean("debug");
    }

    public boolean isOpenFloatWindow() {
        return getBoolean("openFloatWindow");
    }

    public boolean isOpenEnvFloatWindow() {
        return getBoolean("openEnvFloatWindow");
    }

    public String getWxAppId() {
        return get("wxAppId");
    }

    public String getQqAppId() {
        return get("qqAppId");
    }

    public boolean isLimitRegister() {
        return getBoolean("limitRegister");
    }

    /**
     * Returned as parsed, with no range check here.
     */
    public int getSubmitPayEventPercent() {
        return getInt("submitPayEventPercent");
    }

    public int getToutiaoPayReportPercent() {
        return getInt("toutiaoPayReportPercent");
    }

    public String getGravityAccessToken() {
        return get("gravityAccessToken");
    }

    public boolean isGravityDryRunMode() {
        return getBoolean("gravityDryRunMode");
    }
}
