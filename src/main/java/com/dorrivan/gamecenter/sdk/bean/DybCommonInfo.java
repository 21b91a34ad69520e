/*
 * Process-wide holder for SDK parameters. getCommonInfo lazily creates one shared instance, and
 * callers fill and read it through plain setters and getters with no validation. Until set, the
 * other strings are null, the ints are 0 and the booleans are false. deviceId and oaid instead
 * start as empty strings.
 */
package com.dorrivan.gamecenter.sdk.bean;

import android.content.Context;

/**
 * SDK 运行期公共参数（由 SdkManager.initParams 填入）
 */
public class DybCommonInfo {

    private static DybCommonInfo commonInfo;

    private String appId;
    private String appKey;
    private String channel;
    private String subChannel;
    private String touTiaoAppName;
    private String touTiaoAppChannel;
    private String touTiaoAid;
    /**
     * Stored exactly as passed in, with no unit conversion or range check.
     */
    private int toutiaoLimitMoney;
    private boolean printLog;
    private boolean showFloatWindow;
    /**
     * Kept separate from showFloatWindow; setting one never changes the other.
     */
    private boolean debugFloatWindow;
    private String reYunGameAppKey;
    private String reYunTrackingIoChannelId;
    private boolean showEnvelopesFloatWindow;
    private String wxAppId;
    private String qqAppId;
    private boolean oauthLogin;
    private boolean limitRegister;
    /**
     * Both this and toutiaoPayReportPercent are plain ints stored without any range check, and
     * they stay 0 until their setters run.
     */
    private int submitPayEventPercent;
    private int toutiaoPayReportPercent;
    private String gravityAccessToken;
    private boolean gravityDryRunMode;
    /**
     * getDeviceId and getOaid return "" rather than null before their setters run. A later
     * setDeviceId(null) or setOaid(null) still stores null.
     */
    private String deviceId = "";
    private String oaid = "";

    /**
     * The first call builds the instance and every later call returns that same object, so a value
     * set in one place is seen in all others.
     */
    public static DybCommonInfo getCommonInfo() {
        if (commonInfo == null) {
            commonInfo = new DybCommonInfo();
        }
        return commonInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setTouTiaoAppName(String touTiaoAppName) {
        this.touTiaoAppName = touTiaoAppName;
    }

    public void setTouTiaoAppChannel(String touTiaoAppChannel) {
        this.touTiaoAppChannel = touTiaoAppChannel;
    }

    public void setTouTiaoAid(String touTiaoAid) {
        this.touTiaoAid = touTiaoAid;
    }

    public void setToutiaoLimitMoney(int toutiaoLimitMoney) {
        this.toutiaoLimitMoney = toutiaoLimitMoney;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    public boolean isShowFloatWindow() {
        return showFloatWindow;
    }

    public void setShowFloatWindow(boolean showFloatWindow) {
        this.showFloatWindow = showFloatWindow;
    }

    public void setDebugFloatWindow(boolean debugFloatWindow) {
        this.debugFloatWindow = debugFloatWindow;
    }

    public void setReYunGameAppKey(String reYunGameAppKey) {
        this.reYunGameAppKey = reYunGameAppKey;
    }

    public void setReYunTrackingIoChannelId(String reYunTrackingIoChannelId) {
        this.reYunTrackingIoChannelId = reYunTrackingIoChannelId;
    }

    public void setShowEnvelopesFloatWindow(boolean showEnvelopesFloatWindow) {
        this.showEnvelopesFloatWindow = showEnvelopesFloatWindow;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public void setOauthLogin(boolean oauthLogin) {
        this.oauthLogin = oauthLogin;
    }

    public void setLimitRegister(boolean limitRegister, Context context) {
        this.limitRegister = limitRegister;
    }

    public void setSubmitPayEventPercent(int submitPayEventPercent) {
        this.submitPayEventPercent = submitPayEventPercent;
    }

    public void setToutiaoPayReportPercent(int toutiaoPayReportPercent) {
        this.toutiaoPayReportPercent = toutiaoPayReportPercent;
    }

    public String getGravityAccessToken() {
        return gravityAccessToken;
    }

    public void setGravityAccessToken(String gravityAccessToken) {
        this.gravityAccessToken = gravityAccessToken;
    }

    public boolean isGravityDryRunMode() {
        return gravityDryRunMode;
    }

    public void setGravityDryRunMode(boolean gravityDryRunMode) {
        this.gravityDryRunMode = gravityDryRunMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
