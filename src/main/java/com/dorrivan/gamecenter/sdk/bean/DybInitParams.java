/*
 * Mutable holder for the values a caller supplies before SDK initialisation. Values are read and
 * written through plain accessors with no validation. Until set, the strings are null, the ints
 * are 0 and the booleans are false.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 游戏传入的 SDK 初始化参数
 */
public class DybInitParams {
    private String appId;
    private String appKey;
    private String channel;
    /**
     * Spelled with a lowercase c here, unlike subChannel in DybCommonInfo, so the accessors are
     * getSubchannel and setSubchannel.
     */
    private String subchannel;
    private String touTiaoAppName;
    private String touTiaoAppChannel;
    private String touTiaoAid;
    /**
     * An int stored as given; no unit or range is enforced.
     */
    private int touTiaoLimitMoney;
    /**
     * False until setDebug runs.
     */
    private boolean debug;
    /**
     * This flag and openEnvelopesFloatWindow are independent booleans, each false until set.
     */
    private boolean openFloatWindow;
    private boolean openEnvelopesFloatWindow;
    /**
     * The app id strings are stored as given, with no format check, and are null until set.
     */
    private String wxAppId;
    private String qqAppId;
    private boolean openOauthLogin;
    /**
     * False until setLimitRegister runs.
     */
    private boolean limitRegister;
    /**
     * This and toutiaoPayReportPercent are plain ints with no range check; both are 0 when never
     * set.
     */
    private int submitPayEventPercent;
    private int toutiaoPayReportPercent;
    /**
     * Stored as given and null until setGravityAccessToken runs.
     */
    private String gravityAccessToken;
    /**
     * False until setGravityDryRunMode runs.
     */
    private boolean gravityDryRunMode;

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

    public String getSubchannel() {
        return subchannel;
    }

    public void setSubchannel(String subchannel) {
        this.subchannel = subchannel;
    }

    public String getTouTiaoAppName() {
        return touTiaoAppName;
    }

    public void setTouTiaoAppName(String touTiaoAppName) {
        this.touTiaoAppName = touTiaoAppName;
    }

    public String getTouTiaoAppChannel() {
        return touTiaoAppChannel;
    }

    public void setTouTiaoAppChannel(String touTiaoAppChannel) {
        this.touTiaoAppChannel = touTiaoAppChannel;
    }

    public String getTouTiaoAid() {
        return touTiaoAid;
    }

    public void setTouTiaoAid(String touTiaoAid) {
        this.touTiaoAid = touTiaoAid;
    }

    public int getTouTiaoLimitMoney() {
        return touTiaoLimitMoney;
    }

    public void setTouTiaoLimitMoney(int touTiaoLimitMoney) {
        this.touTiaoLimitMoney = touTiaoLimitMoney;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isOpenFloatWindow() {
        return openFloatWindow;
    }

    public void setOpenFloatWindow(boolean openFloatWindow) {
        this.openFloatWindow = openFloatWindow;
    }

    public boolean isOpenEnvelopesFloatWindow() {
        return openEnvelopesFloatWindow;
    }

    public void setOpenEnvelopesFloatWindow(boolean openEnvelopesFloatWindow) {
        this.openEnvelopesFloatWindow = openEnvelopesFloatWindow;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public boolean isOpenOauthLogin() {
        return openOauthLogin;
    }

    public boolean isLimitRegister() {
        return limitRegister;
    }

    public void setLimitRegister(boolean limitRegister) {
        this.limitRegister = limitRegister;
    }

    public int getSubmitPayEventPercent() {
        return submitPayEventPercent;
    }

    public void setSubmitPayEventPercent(int submitPayEventPercent) {
        this.submitPayEventPercent = submitPayEventPercent;
    }

    public int getToutiaoPayReportPercent() {
        return toutiaoPayReportPercent;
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
}
