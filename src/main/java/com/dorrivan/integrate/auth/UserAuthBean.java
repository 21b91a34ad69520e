/*
 * Holds one user's real-name state: the uid, the type code, the remaining minutes, and whether the
 * type came from the channel. UserAuthDao stores each field under a key prefixed with the uid.
 */
package com.dorrivan.integrate.auth;

/**
 * 实名认证的本地用户信息
 */
public class UserAuthBean {

    private String uid;
    /**
     * "0" 未实名, "1" 成年, "2" 未成年
     */
    private String type;
    /**
     * 剩余游戏时长（分钟），小于0表示不限
     */
    private int remainingTime;
    /**
     * 用户类型是否由渠道给出
     */
    private boolean fromChannel;

    /**
     * This constructor leaves fromChannel false. There is no setter for it, so only the
     * four-argument constructor can set it.
     */
    public UserAuthBean() {
    }

    public UserAuthBean(String uid, String type, int remainingTime, boolean fromChannel) {
        this.uid = uid;
        this.type = type;
        this.remainingTime = remainingTime;
        this.fromChannel = fromChannel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isFromChannel() {
        return fromChannel;
    }
}
