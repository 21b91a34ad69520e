package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;

import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;

/**
 * 巨量优惠券模式（GW_DISCOUNT_MODE）：记录角色事件，支付由 queryPayments 通过 OceanEngineHelper.gwCallPay 上报
 */
public class TTDiscountController {

    private static TTDiscountController instance;

    private final Activity mActivity;
    private boolean initialized;
    private boolean roleCreated;
    private String roleId;
    private String roleLevel;
    private String payOrderId;
    private int payAmount;

    private TTDiscountController(Activity activity) {
        mActivity = activity;
    }

    public static TTDiscountController getInstance(Activity activity) {
        if (instance == null || instance.mActivity != activity) {
            instance = new TTDiscountController(activity);
        }
        return instance;
    }

    public void onInit() {
        initialized = true;
        LogUtil.info("TTDiscount - init");
    }

    public void onCreateRole(DybRoleBean bean) {
        roleCreated = true;
        onEvent(bean);
    }

    public void onEvent(DybRoleBean bean) {
        roleId = bean.getRoleId();
        roleLevel = bean.getRoleLevel();
        LogUtil.info("TTDiscount - " + bean.getSubmitType() + " role " + roleId + " level " + roleLevel + " created " + roleCreated);
    }

    /**
     * 记录一笔待上报的支付（金额：元）
     */
    public void addPayment(String orderId, int amount) {
        payOrderId = orderId;
        payAmount = amount;
    }

    public void queryPayments() {
        LogUtil.info("TTDiscount - query payments, init " + initialized + " order " + payOrderId);
        if (payOrderId != null) {
            OceanEngineHelper.gwCallPay(payOrderId, payAmount);
            payOrderId = null;
        }
    }
}
