/*
 * Base layout for account screens. It keeps the host activity and listener, and shows the privacy
 * checkbox only when the shared config requires agreement. It also gives subclasses a privacy
 * check, view switching through the listener, and keyboard hiding.
 */
package com.dorrivan.gamecenter.sdk.view.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.dorrivan.gamecenter.sdk.bean.DybSdkConfig;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

/**
 * 账号操作view基类
 */
public abstract class BaseOperateView extends RelativeLayout {
    protected Activity mContext;
    protected AccountOperateListener mOperateListener;

    public BaseOperateView(Activity activity, AccountOperateListener listener) {
        super(activity);
        mContext = activity;
        mOperateListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //需要同意协议时才显示协议勾选框
        View cb = findViewById(ResourceUtil.getId("dyb_privacy_check"));
        if (cb != null) {
            cb.setVisibility(DybSdkConfig.getInstance().isAgreement() ? VISIBLE : GONE);
        }
    }

    protected void notifyChangeView(String viewName) {
        mOperateListener.changeView(viewName);
    }

    /**
     * 入口配置要求同意协议时，需勾选本view的协议勾选框
     */
    protected boolean isPrivacyConfirmed() {
        // When agreement is not required, the check passes without looking at the view.
        if (!DybSdkConfig.getInstance().isAgreement()) {
            return true;
        }
        CheckBox cb = findViewById(ResourceUtil.getId("dyb_privacy_check"));
        if (cb != null && cb.isChecked()) {
            return true;
        }
        // Returns false after the toast, so callers must stop their action.
        SdkUtil.toast(mContext, "请先阅读并同意用户协议和隐私政策");
        return false;
    }

    /**
     * 切换到本view时调用：收起软键盘
     */
    protected void clearInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
