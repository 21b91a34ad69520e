/*
 * Holds a discount ratio and a discount amount as strings, each written by its own setter and null
 * until then.
 */
package com.dorrivan.gamecenter.sdk.bean;

public class DybDiscountInfo {
    private String discountRatio;
    private String disCountAmount;

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    public void setDisCountAmount(String disCountAmount) {
        this.disCountAmount = disCountAmount;
    }
}
