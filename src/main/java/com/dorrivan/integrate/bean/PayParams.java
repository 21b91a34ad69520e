/*
 * Carries one payment request from the game to the pay component: order, product, role, server,
 * extra-info and channel fields, all as strings. PyManager reads money and productId from it to
 * sign a pay-ways query, and SDKHelper.paySuccess logs its order id.
 */
package com.dorrivan.integrate.bean;

/**
 * 支付参数，金额单位为元
 */
public class PayParams {

    private String orderId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    /**
     * roleVIPLevel, roleBalance and roleParty have setters only; inside this class just toString
     * reads them.
     */
    private String roleVIPLevel;
    private String roleBalance;
    private String roleParty;
    /**
     * Kept as text: PyManager joins it unchanged into the signed string, so "6" and "6.00" produce
     * different signatures.
     */
    private String money;
    /**
     * Setter only; toString is its only reader here.
     */
    private String coinType;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Accessors keep these names as they stand, getrExInfo and setrExInfo; oExInfo below has a
     * setter only.
     */
    private String rExInfo;
    private String oExInfo;
    private String serverName;
    private String serverId;
    /**
     * Channel-side product id and price, kept apart from productId and money; the price has a
     * setter only.
     */
    private String channelProductId;
    private String channelProductPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleParty(String roleParty) {
        this.roleParty = roleParty;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getrExInfo() {
        return rExInfo;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public void setoExInfo(String oExInfo) {
        this.oExInfo = oExInfo;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public void setChannelProductPrice(String channelProductPrice) {
        this.channelProductPrice = channelProductPrice;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and the order differs from the field order: order
        // and product first, then role, server, extra info and channel fields.
        return "orderId=" + orderId
                + "\nmoney=" + money
                + "\ncoinType=" + coinType
                + "\nproductId=" + productId
                + "\nproductName=" + productName
                + "\nproductDesc=" + productDesc
                + "\nroleId=" + roleId
                + "\nroleName=" + roleName
                + "\nroleLevel=" + roleLevel
                + "\nroleVIPLevel=" + roleVIPLevel
                + "\nroleBalance=" + roleBalance
                + "\nroleParty=" + roleParty
                + "\nserverId=" + serverId
                + "\nserverName=" + serverName
                + "\nrExInfo=" + rExInfo
                + "\noExInfo=" + oExInfo
                + "\nchannelProductId=" + channelProductId
                + "\nchannelProductPrice=" + channelProductPrice;
    }
}
