/*
 * Single shared holder for floating-window settings. getInstance lazily creates it, and the same
 * object is updated through setters and read by whoever holds it, so every reader sees each
 * change. url, iconUrl, oauthType and oauthAppId start as null, and haveUnread starts as false.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 悬浮窗/用户中心配置（/v1/doFloatingWindow.php）
 */
public class DybFloatViewConfig {

    /**
     * Never reset once created, so each value stays until a setter overwrites it.
     */
    private static DybFloatViewConfig instance;

    private String url;
    private String iconUrl;
    private boolean haveUnread;
    private String oauthType;
    private String oauthAppId;

    public static DybFloatViewConfig getInstance() {
        if (instance == null) {
            instance = new DybFloatViewConfig();
        }
        return instance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isHaveUnread() {
        return haveUnread;
    }

    public void setHaveUnread(boolean haveUnread) {
        this.haveUnread = haveUnread;
    }

    public String getOauthType() {
        return oauthType;
    }

    public void setOauthType(String oauthType) {
        this.oauthType = oauthType;
    }

    public String getOauthAppId() {
        return oauthAppId;
    }

    public void setOauthAppId(String oauthAppId) {
        this.oauthAppId = oauthAppId;
    }
}
