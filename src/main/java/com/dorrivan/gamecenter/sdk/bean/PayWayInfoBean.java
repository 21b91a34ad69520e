/*
 * Holds the pay check result that DybSdkCenter.onPay casts and inspects. Payment goes ahead only
 * when payStatus is 1 and payWayInfoList is non-null and non-empty; otherwise info, or a fixed
 * fallback text, is reported as the failure.
 */
package com.dorrivan.gamecenter.sdk.bean;

import java.util.ArrayList;

public class PayWayInfoBean {
    /**
     * onPay uses this server message as the failure text when it is not empty.
     */
    private String info;
    /**
     * A value of 1 makes onPay show the method chooser; any other value orders with the first
     * listed method.
     */
    private int panelShow;
    private int payStatus;
    private int couponStatus;
    private DybDiscountInfo discountInfo;
    private ArrayList<PayWayInfo> payWayInfoList;
    private ArrayList<DybCouponBean> coupons;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getPanelShow() {
        return panelShow;
    }

    public void setPanelShow(int panelShow) {
        this.panelShow = panelShow;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setDiscountInfo(DybDiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public ArrayList<PayWayInfo> getPayWayInfoList() {
        return payWayInfoList;
    }

    public void setPayWayInfoList(ArrayList<PayWayInfo> payWayInfoList) {
        this.payWayInfoList = payWayInfoList;
    }

    public void setCoupons(ArrayList<DybCouponBean> coupons) {
        this.coupons = coupons;
    }
}
