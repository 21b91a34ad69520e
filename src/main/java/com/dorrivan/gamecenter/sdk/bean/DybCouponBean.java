/*
 * Data holder for one coupon: thirteen fields, each written by its own setter with no checks.
 * money, discountRatio and the valid start and end times are kept as strings exactly as given.
 * couponType, status and lockLeftTime are ints that stay 0 until set, and the remaining strings
 * stay null until set.
 */
package com.dorrivan.gamecenter.sdk.bean;

public class DybCouponBean {
    private String couponId;
    private String couponConfigId;
    private String couponName;
    private int couponType;
    private String conditionInfo;
    private String money;
    private String discountRatio;
    private String intro;
    private String validStartTime;
    private String validEndTime;
    private int status;
    /**
     * An int with no unit enforced here; 0 until setLockLeftTime runs.
     */
    private int lockLeftTime;
    private String disableTip;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponConfigId(String couponConfigId) {
        this.couponConfigId = couponConfigId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setConditionInfo(String conditionInfo) {
        this.conditionInfo = conditionInfo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLockLeftTime(int lockLeftTime) {
        this.lockLeftTime = lockLeftTime;
    }

    public void setDisableTip(String disableTip) {
        this.disableTip = disableTip;
    }
}
