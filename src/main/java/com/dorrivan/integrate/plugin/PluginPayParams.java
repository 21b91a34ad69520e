/*
 * Write-only holder for an order's id, amount and product name, all as Strings; toString is the
 * only way to read them, and it is what PluginManager logs.
 */
package com.dorrivan.integrate.plugin;

public class PluginPayParams {

    private String orderId;
    private String productMoney;
    private String productName;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductMoney(String productMoney) {
        this.productMoney = productMoney;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        return "orderId=" + orderId + ", productMoney=" + productMoney + ", productName=" + productName;
    }
}
