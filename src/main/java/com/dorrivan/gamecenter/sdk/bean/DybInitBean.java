/*
 * Plain holder for the init reply: four boolean switches and a float window config string.
 * UserAction.doInitSdk sets each flag true only when its server field equals 1 and stores
 * float_window_config as text.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * /v1/doInit.php 的结果
 */
public class DybInitBean {
    private boolean openVerifyCode;
    private boolean openFloatWindow;
    private boolean debugMode;
    private boolean openAuth;
    /**
     * Kept as raw text; this class does not parse it.
     */
    private String floatWindowConfig;

    public boolean isOpenVerifyCode() {
        return openVerifyCode;
    }

    public void setOpenVerifyCode(boolean openVerifyCode) {
        this.openVerifyCode = openVerifyCode;
    }

    public boolean isOpenFloatWindow() {
        return openFloatWindow;
    }

    public void setOpenFloatWindow(boolean openFloatWindow) {
        this.openFloatWindow = openFloatWindow;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isOpenAuth() {
        return openAuth;
    }

    public void setOpenAuth(boolean openAuth) {
        this.openAuth = openAuth;
    }

    public String getFloatWindowConfig() {
        return floatWindowConfig;
    }

    public void setFloatWindowConfig(String floatWindowConfig) {
        this.floatWindowConfig = floatWindowConfig;
    }
}
