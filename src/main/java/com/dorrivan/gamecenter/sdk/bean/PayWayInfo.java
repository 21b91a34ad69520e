/*
 * Describes one payment method offered by the pay check. DybSdkCenter shows name on a chooser
 * button and sends payWayId to the unified order, or uses the first entry's id when no chooser is
 * shown.
 */
package com.dorrivan.gamecenter.sdk.bean;

public class PayWayInfo {
    private String payWay;
    private int payWayId;
    private String name;
    private String icon;
    private String tag;
    private String payWayClass;

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public int getPayWayId() {
        return payWayId;
    }

    public void setPayWayId(int payWayId) {
        this.payWayId = payWayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPayWayClass(String payWayClass) {
        this.payWayClass = payWayClass;
    }
}
