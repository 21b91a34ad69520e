/*
 * Holds a customer-service VIP flag with its level and potential, written through setters.
 */
package com.dorrivan.integrate.bean;

/**
 * 客服 VIP 信息
 */
public class CustomerServiceVipInfo {

    private boolean vip;
    private String vipLevel;
    private String vipPotential;

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipPotential(String vipPotential) {
        this.vipPotential = vipPotential;
    }
}
