/*
 * Forwards SDK events to the callbacks the game registered on SDKDYB, logging each event first.
 * Each forwarder fetches its callback from SDKDYB at call time and skips the call when none is
 * set. Init success also updates shared state before notifying the game: the static flag behind
 * isInitSuccess, SDKDYB's initialized flag and UploadServer's setup. Logout clears the stored
 * login and then reaches either the logout hook or the switch hook.
 */
package com.dorrivan.integrate.helper;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GamePayCallBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.util.LogUtil;

/**
 * 把渠道结果转给游戏的回调
 */
public class SDKHelper {

    /**
     * Static and never reset to false in this class, so once init succeeds it stays true for the
     * process; DYBAdComponent checks it before ad init.
     */
    private static boolean initSuccess;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void initSuccess() {
        LogUtil.info("SDK init success");
        // The flag and SDKDYB state are set before the game callback, so code run inside
        // initSuccess already sees the SDK as initialized.
        initSuccess = true;
        SDKDYB.getInstance().setInitialized(true);
        UploadServer.init(SDKDYB.getInstance().getContext());
        GameInitCallBack callBack = SDKDYB.getInstance().getInitCallBack();
        if (callBack != null) {
            callBack.initSuccess();
        }
    }

    public static void initFail() {
        LogUtil.info("SDK init failed");
        GameInitCallBack callBack = SDKDYB.getInstance().getInitCallBack();
        if (callBack != null) {
            callBack.initFail();
        }
    }

    public static void LoginSuccess() {
        LogUtil.info("login success");
        GameLoginCallBack callBack = SDKDYB.getInstance().getLoginCallBack();
        if (callBack != null) {
            // Passes whatever LoginResult SDKDYB holds at this moment, so it has to be stored
            // there before LoginSuccess is called.
            callBack.loginSuccess(SDKDYB.getInstance().getLoginResult());
        }
    }

    public static void loginFail() {
        LogUtil.info("login failed");
        GameLoginCallBack callBack = SDKDYB.getInstance().getLoginCallBack();
        if (callBack != null) {
            callBack.loginFail();
        }
    }

    /**
     * 游戏主动注销时回调一次注销接口，否则（渠道内切换/退出账号）回调切换账号接口
     */
    public static void onLogout() {
        LogUtil.info("logout");
        // The stored login is cleared before any callback, so the game sees no LoginResult while
        // handling logout or switch.
        SDKDYB.getInstance().setLoginResult(null);
        GameLogoutCallback callBack = SDKDYB.getInstance().getLogoutCallBack();
        if (callBack != null) {
            callBack.onLogout();
            SDKDYB.getInstance().removeLogoutCallBack();
        } else {
            doSwitch();
        }
    }

    public static void doSwitch() {
        LogUtil.info("switch account");
        SDKSwitchCallBack callBack = SDKDYB.getInstance().getSDKSwitchCallBack();
        if (callBack != null) {
            callBack.doSwitch();
        }
    }

    public static void paySuccess(PayParams params) {
        // params must not be null, since its order id is read for the log; the params are not
        // passed on to the game.
        LogUtil.info("pay success: " + params.getOrderId());
        GamePayCallBack callBack = SDKDYB.getInstance().getPayCallBack();
        if (callBack != null) {
            callBack.paySuccess();
        }
    }

    public static void payFail() {
        LogUtil.info("pay failed");
        GamePayCallBack callBack = SDKDYB.getInstance().getPayCallBack();
        if (callBack != null) {
            callBack.payFail();
        }
    }

    /**
     * Only didExit is forwarded here; this class never calls cancelExit.
     */
    public static void exitSuccess() {
        LogUtil.info("exit");
        GameExitCallBack callBack = SDKDYB.getInstance().getExitCallBack();
        if (callBack != null) {
            callBack.didExit();
        }
    }
}
