/*
 * Static facade the game uses to drive the SDK. init creates the single DybSdkCenter held in
 * callbacks and passes it the parameters and listener. Login, pay, logout, exit, lifecycle, role
 * data, custom events, WeChat auth and activity results all log and then forward to that same
 * instance. callbacks is assigned only in init, so init must run before any forwarding method. The
 * Activity most recently passed to init or executeLogin is kept in mActivity and exposed through
 * getActivity, which ADPlatformReportUtil reads when it builds its parameters.
 */
package com.dorrivan.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;

import com.dorrivan.gamecenter.sdk.bean.DybInitParams;
import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;
import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybListenerManager;
import com.dorrivan.gamecenter.sdk.listener.DybSdkCustomerServiceListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkExitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLoginListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLogoutListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.listener.DybSubmitRoleListener;
import com.dorrivan.gamecenter.sdk.listener.DybWxAuthListener;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkDottingTool;

import org.json.JSONObject;

public class DybSdkMatrix {

    /************ 业务接口回调类 ************/
    private static DybSdkCenter callbacks;
    private static Activity mActivity;

    /**
     * 初始化
     */
    public static void init(final Activity context, DybInitParams params, DybInitListener listener) {
        LogUtil.info("version:2.5.1 updateTime: 2025-12-27");
        LogUtil.info("Game request - init");
        // Stored before the center is created, so getActivity already returns this Activity while
        // initSdkConfig runs.
        mActivity = context;
        SdkDottingTool.getInstance().report(12);
        // A new center is built on every init call, so calling init twice replaces the previous
        // center for all later forwarding calls.
        callbacks = new DybSdkCenter();
        callbacks.initSdkConfig(context, params, listener);
    }

    /**
     * 登录接口 <br>
     */
    public static void executeLogin(final Activity context, final DybSdkLoginListener listener) {
        SdkDottingTool.getInstance().report(72);
        LogUtil.info("Game request - login");
        callbacks.onLogin(context, listener);
        // Updated only after onLogin returns, so code that runs synchronously inside onLogin still
        // sees the previous Activity through getActivity.
        mActivity = context;
    }

    /**
     * 支付接口
     *
     * @param info     支付信息
     * @param listener 支付回调
     */
    public static void executePay(final Activity context, DybPayInfo info, DybSdkPayListener listener) {
        LogUtil.info("Game request - payment");
        LogUtil.debug("======== payment params ========");
        // info must be non-null, because toString is invoked on it before the center ever receives
        // it.
        LogUtil.debug(info.toString());
        LogUtil.debug("======== payment params ========");
        callbacks.onPay(context, info, listener);
    }

    /**
     * SDK 注销账号调用接口
     */
    public static void logout() {
        LogUtil.info("Game request - logout");
        callbacks.logout();
    }

    /**
     * 退出接口 <br>
     */
    public static void executeExit(final Activity context, DybSdkExitListener listener) {
        LogUtil.info("Game request - exit");
        callbacks.onExit(context, listener);
    }

    /**
     * 游戏 Activity onResume 的时候调用
     */
    public static void onResume(Activity context) {
        LogUtil.info("Game request - lifecycle onResume");
        callbacks.onResume(context);
    }

    /**
     * 游戏 Activity onPause 的时候调用
     */
    public static void onPause(Activity context) {
        LogUtil.info("Game request - lifecycle onPause");
        callbacks.onPause(context);
    }

    /**
     * 上报角色数据接口 <br>
     */
    public static void submitData(Activity context, DybRoleBean roleBean, DybSubmitRoleListener listener) {
        // roleBean must be non-null, since getSubmitType and toString run on it before forwarding.
        LogUtil.info("Game request - submitData type: " + roleBean.getSubmitType());
        LogUtil.debug("======== submitData params ========");
        LogUtil.debug(roleBean.toString());
        LogUtil.debug("======== submitData params ========");
        callbacks.onSubmitRoleData(context, roleBean, listener);
    }


    public static void reportCustomEvent(final Activity context, final String eventName, final JSONObject eventParams) {
        callbacks.reportCustomEvent(context, eventName, eventParams);
    }

    /**
     * 设置注销监听 <br>
     * DybSdkLogoutListener为接收结果的监听回调类<br>
     */
    public static void onLogout(DybSdkLogoutListener listener) {
        LogUtil.info("Game request - set logout Listener");
        // Only registers the listener with the center; logout() is the call that asks the SDK to
        // log the account out.
        callbacks.onLogout(listener);
    }

    public static void wxAuth(final DybWxAuthListener wxAuthListener) {
        callbacks.wxLogin(wxAuthListener);
    }

    /**
     * SDK内部获取Activity使用，慎用
     */
    public static Activity getActivity() {
        // Returns null until init or executeLogin has stored an Activity.
        return mActivity;
    }

    /**
     * This getter and its setter go to DybListenerManager rather than callbacks, so they do not
     * depend on init having run.
     */
    public static DybSdkCustomerServiceListener getCustomerServiceListener() {
        return DybListenerManager.getInstance().getCustomerServiceListener();
    }

    public static void setCustomerServiceListener(DybSdkCustomerServiceListener listener) {
        DybListenerManager.getInstance().setCustomerServiceListener(listener);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info("Game request - lifecycle onActivityResult");
        callbacks.onActivityResult(requestCode, resultCode, data);
    }

}
