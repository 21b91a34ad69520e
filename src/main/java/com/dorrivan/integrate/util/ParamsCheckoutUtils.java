package com.dorrivan.integrate.util;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;

/**
 * 游戏传入参数检查，缺少时提示并返回 false
 */
public class ParamsCheckoutUtils {

    public static boolean checkoutSetData(Activity activity, SubmitExtraDataParams params) {
        return notEmpty(activity, params.getRoleId(), "角色ID")
                && notEmpty(activity, params.getRoleName(), "角色名称")
                && notEmpty(activity, params.getServerId(), "区服ID")
                && notEmpty(activity, params.getRoleLevel(), "角色等级");
    }

    public static boolean checkoutPay(Activity activity, PayParams params) {
        if (!notEmpty(activity, params.getOrderId(), "订单号")) {
            return false;
        }
        double money = 0;
        try {
            money = Double.parseDouble(params.getMoney());
        } catch (Exception e) {
        }
        if (!(money > 0)) {
            LogUtil.toast(activity, "支付金额必须大于0（单位：元）");
            return false;
        }
        return notEmpty(activity, params.getProductId(), "计费点ID")
                && notEmpty(activity, params.getProductName(), "计费点名称")
                && notEmpty(activity, params.getRoleId(), "角色ID")
                && notEmpty(activity, params.getServerId(), "区服ID");
    }

    private static boolean notEmpty(Activity activity, String value, String name) {
        if (TextUtils.isEmpty(value)) {
            LogUtil.toast(activity, name + "不能为空");
            return false;
        }
        return true;
    }
}
