/*
 * Carries the parameters of one purchase from the game into the pay flow. DybSdkCenter.onPay
 * passes it to the pay check and the unified order, and keeps it while the H5 pay page is open.
 * After a successful query it reads money for reporting. The fields are plain mutable values and
 * nothing is validated.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 支付参数，money 单位：分
 */
public class DybPayInfo {
    private int productId;
    /**
     * After payment DybSdkCenter passes money / 100 to two reporting helpers and the raw value to
     * the third. The division is integer division, so 1999 becomes 19.
     */
    private int money;
    private String orderId;
    /**
     * callbackInfo and gameNotify have setters only; this class reads them back only in toString.
     */
    private String callbackInfo;
    private String gameNotify;
    private String serverId;
    private String roleName;
    private String roleId;
    private String productName;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setGameNotify(String gameNotify) {
        this.gameNotify = gameNotify;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        return "DybPayInfo{productId=" + productId + ", money=" + money + ", orderId=" + orderId
                + ", callbackInfo=" + callbackInfo + ", gameNotify=" + gameNotify + ", serverId=" + serverId
                + ", roleName=" + roleName + ", roleId=" + roleId + ", productName=" + productName + "}";
    }
}
