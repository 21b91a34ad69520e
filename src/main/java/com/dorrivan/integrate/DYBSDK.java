/*
 * Static entry points that the game calls for init, login, account switching, role data reporting,
 * payment, exit, real-name checks and Activity lifecycle forwarding. Each method logs, often
 * records a numeric code with InterfaceRecordManager, and then hands the work to the SDKDYB
 * singleton. Login checks that init has recorded code 6 first, so initSDK must come before login.
 * Login, setData and startPay share static timestamps that drop repeated calls within a short
 * window. setData and startPay also check whether SDKDYB holds a login result before they report
 * or pay.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.dorrivan.achive.SimulateDialog;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.manager.InterfaceRecordManager;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.integrate.privacy.PrivacyAgreementPromptDlg;
import com.dorrivan.integrate.privacy.PrivacyConfigListener;
import com.dorrivan.integrate.privacy.PrivacyConfirmListener;
import com.dorrivan.integrate.privacy.PrivacyStateUtil;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.ParamsCheckoutUtils;
import com.dorrivan.integrate.util.SubmitUtil;

import org.json.JSONObject;

public class DYBSDK {



    /**
     * 上次调用时间与上报类型，用于限制短时间内的重复调用
     */
    private static long mLastPayTime = 0;
    /**
     * Each timestamp is the System.currentTimeMillis() of the last call that got past its
     * throttle. Starting at 0 makes the first call's difference huge, so the first call always
     * passes.
     */
    private static long mLastLoginTime = 0;
    private static long mLastReportTime = 0;
    /**
     * The submit type of the last setData call that got through. Only a repeat of the same type
     * inside the window is dropped.
     */
    private static int mLastReportType = 0;
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private DYBSDK() {
    }

    /**
     * 初始化SDK
     * @param context
     * @param callback
     */
    public static void initSDK(final Activity context, final GameInitCallBack callback) {
        LogUtil.info("version:2.5.1 updateTime: 2025-12-27");
        LogUtil.info("Game request - init");

        // Code 6 is recorded here, before the privacy flow. Login's hasRecord(6) check therefore
        // passes once this method has run, even while the dialog is still open or SDKDYB init has
        // not finished.
        SubmitUtil.dotting(SDKDYB.getInstance().getContext(), 11,"");
        InterfaceRecordManager.addRecord(6);
        // When the dialog can show, init waits for the privacy config. If the config loads, init
        // runs only when the user confirms the dialog. If it fails, init runs at once. When the
        // dialog cannot show, init also runs at once.
        if (PrivacyAgreementPromptDlg.canShow(context)){
            PrivacyStateUtil.getPrivacyConfig(context, new PrivacyConfigListener() {
                @Override
                public void onSucceed() {
                    PrivacyAgreementPromptDlg dlg = new PrivacyAgreementPromptDlg();
                    dlg.setConfirmListener(new PrivacyConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The game version is always passed as an empty string on every path.
                            SDKDYB.getInstance().initSDK(context, "", callback);
                        }
                    });
                    LogUtil.info("Show PrivacyAgreementPromptDlg");
                    FragmentManagerDlgUtils.showDialog(context.getFragmentManager(), dlg, "PrivacyAgreementPromptDlg");
                }

                @Override
                public void onFailed() {
                    SDKDYB.getInstance().initSDK(context, "", callback);
                }
            });
        }else{
            SDKDYB.getInstance().initSDK(context, "", callback);
        }
    }

    /**
     * The gameVersion argument is ignored and the call goes to the two-argument initSDK.
     */
    public static void initSDK(final Activity context, String gameVersion, final GameInitCallBack callback) {
        initSDK(context, callback);
    }

    /**
     * 进行登录
     * @param context
     * @param callback
     */
    public static void login(final Activity context, String extInfo, final GameLoginCallBack callback) {
        // A call within 3000 ms of the last accepted login returns silently and the callback never
        // fires. For example, a login at t=10000 followed by one at t=12500 gives 2500 < 3000, so
        // the second is dropped; one at t=13000 would pass.
        if (System.currentTimeMillis() - mLastLoginTime < 3000) {
           return;
        }
        // The timestamp is updated before the init check. A login refused for a missing init still
        // starts a new 3-second window.
        mLastLoginTime = System.currentTimeMillis();
        LogUtil.info("Game request - login");
        SubmitUtil.dotting(SDKDYB.getInstance().getContext(), 71,"");
        if (!InterfaceRecordManager.hasRecord(6)) {
            LogUtil.toast(context, "请先调用融合初始化接口！");
            return;
        }
        // Code 0 marks that login was requested.
        InterfaceRecordManager.addRecord(0);
        SDKDYB.getInstance().login(context, extInfo, callback);
    }

    /**
     * 切换帐号
     * @param context
     * @param callback
     */
    public static void switchAccount(Activity context, GameLoginCallBack callback) {
        LogUtil.info("Game request - switchAccount");
        SDKDYB.getInstance().switchAccount(context, callback);
    }


    /**
     * 选择区服
     * @param context
     * @param callback
     */
    public static void switchListener(Activity context, SDKSwitchCallBack callback) {
        LogUtil.info("Game request -  switchListener");

        // Code 8 is recorded for the server-switch listener.
        InterfaceRecordManager.addRecord(8);
        SDKDYB.getInstance().switchListener(context, callback);
    }


    /**
     * 上报角色信息
     * @param context
     * @param params
     */
    public static void setData(Activity context, SubmitExtraDataParams params, final GameSetDataBack callback) {

        // params must not be null, because getSubmitType is read here. Only a repeat of the same
        // type within 2000 ms is dropped. For example, type 2 at t=0 then type 2 at t=1500 is
        // dropped, but type 3 at t=1500 passes.
        if (System.currentTimeMillis() - mLastReportTime < 2000 && params.getSubmitType() == mLastReportType) {
            return;
        }

        // The window and type are updated before validation, so a call rejected by the check below
        // still blocks a same-type retry for 2 seconds.
        mLastReportTime = System.currentTimeMillis();
        mLastReportType = params.getSubmitType();
        // Parameters are validated only in simulate mode. Outside it they are forwarded unchecked.
        if (DYBPyComponent.getInstance().isSimulate()) {
            if (!ParamsCheckoutUtils.checkoutSetData(context, params)) {
                return;
            }
        }


        LogUtil.info("Game request - setData type: " + params.getSubmitType());
        LogUtil.debug("======== setData params ========");
        LogUtil.debug(params.toString());
        LogUtil.debug("======== setData params ========");

        // SDKDYB.setData and the record run even when nobody is logged in. Only the
        // submitExtraData/uploadUser step below depends on login.
        SDKDYB.getInstance().setData(context, params,callback);

        // The submit type itself is recorded as the code, through the same addRecord as the fixed
        // codes used elsewhere (0, 5, 6, 7, 8, 11 to 16).
        InterfaceRecordManager.addRecord(params.getSubmitType());


        if (SDKDYB.getInstance().getLoginResult() == null) {//未登录时不继续上报
            LogUtil.info("Game request - - setData error RH not Login");
            return;
        }


        // Type 1 goes to submitExtraData and every other type goes to uploadUser.
        if (params.getSubmitType() == 1) { //提交扩展数据
            SDKDYB.getInstance().submitExtraData(context, params);
        } else { //上报用户信息
            SDKDYB.getInstance().uploadUser(context,params);
        }

    }

    /**
     * 退出游戏
     * @param context
     * @param callback
     */
    public static void exit(final Activity context, final GameExitCallBack callback) {
        LogUtil.info("Game request - exit");
        // Code 7 marks that exit was requested.
        InterfaceRecordManager.addRecord(7);

        SDKDYB.getInstance().exit(context, callback);
    }

    /**
     * 注销
     * @param context
     */
    public static void logout(final Activity context, GameLogoutCallback callback){
        LogUtil.info("Game request - logout");

        SDKDYB.getInstance().logout(context, callback);
    }

    /**
     * 游戏内支付
     * @param context
     */
    public static void startPay(final Activity context, PayParams param, GameNewPayCallBack callback){
        // Unlike login, a throttled pay call shows a toast. The timestamp is set before the
        // parameter and login checks, so a call that fails those checks still blocks payment for
        // the next 3 seconds.
        if (System.currentTimeMillis() - mLastPayTime < 3000) {
            Toast.makeText(context, "请求频繁，请稍后重试~", Toast.LENGTH_SHORT).show();
            return;
        }
        mLastPayTime = System.currentTimeMillis();

        // When checkoutPay returns false the method returns without calling the callback.
        if (!ParamsCheckoutUtils.checkoutPay(context, param)) {
            return;
        }

        if (SDKDYB.getInstance().getLoginResult() == null) {//未登录时不能支付
            LogUtil.info("Game request - - startPay error RH not Login");
            Toast.makeText(context, "登录状态异常，请退出游戏重新登录~", Toast.LENGTH_SHORT).show();
            return;
        }

        LogUtil.info("Game request - startPay");
        LogUtil.debug("======== pay params ========");
        LogUtil.debug(param.toString());
        LogUtil.debug("======== pay params ========");
        // Code 5 is recorded only after the parameter and login checks pass. It is recorded before
        // the simulate and confined branches, so it is set even if no real payment starts.
        InterfaceRecordManager.addRecord(5);

        // In simulate mode the params and callback go to a test dialog, and SDKDYB.startPay is not
        // called from here.
        if (DYBPyComponent.getInstance().isSimulate()) {
            SimulateDialog simulateDialog = new SimulateDialog(context, SimulateDialog.TYPE_PAY, "支付接口测试",
                    "以下是传入的支付参数：" + "\n\n" + param.toString(),"支付","取消");
            simulateDialog.setPayParams(param, callback);
            simulateDialog.show();
            return;
        }

        // A confined account gets a toast and no callback.
        if (SDKDYB.getInstance().isConfined()) {
            LogUtil.info("payment confined");
            LogUtil.toast(context, "您暂时无法支付");
            return;
        }

        SDKDYB.getInstance().startPay(context, param, callback);
    }

    /**
     * 自定义事件上报接口
     * @param activity 上下文
     * @param eventName 自定义事件名称
     * @param eventParams 自定义事件参数
     */
    public static void reportCustomEvent(Activity activity, String eventName, JSONObject eventParams) {
        // A null eventParams is dropped silently. eventName is not checked.
        if (eventParams == null) {
            return;
        }

        LogUtil.info("Game request - reportCustomEvent");
        LogUtil.debug("event：" + eventName + "_values: " + eventParams);

        SDKDYB.getInstance().reportCustomEvent(activity, eventName, eventParams);
    }


    /**
     * 是否支持渠道实名认证
     */
    public static boolean isSupportRealName(){
        // Real-name support and info queries are pure pass-throughs, with no logging or record.
        return SDKDYB.getInstance().isSupportRealName();
    }

    /**
     * 获取用户实名类型
     * @param context
     * @param callBack
     */
    public static void getRealNameInfo(Activity context, GameRealNameInfoCallBack callBack){
        SDKDYB.getInstance().getRealNameInfo(context,callBack);
    }
    
    /**
     * 进行实名认证
     * @param context
     * @param callBack
     */
    public static void registerRealName(Activity context, GameRealNameCallBack callBack){
        SDKDYB.getInstance().registerRealName(context,callBack);
    }



    /** 游戏 Activity 生命周期转发 */

    public static void onCreate(Bundle savedInstanceState) {
        LogUtil.info("Game request - lifecycle onCreate");
        // Lifecycle codes are 11 for onCreate, 12 for onStart, 13 for onResume, 14 for onPause, 15
        // for onStop and 16 for onRestart. onActivityResult, onBackPressed, onNewIntent,
        // onDestroy, onSaveInstanceState, onConfigurationChanged and onRequestPermissionsResult
        // record nothing.
        InterfaceRecordManager.addRecord(11);
        SDKDYB.getInstance().onCreate(savedInstanceState);
    }

    public static void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {
        LogUtil.info("Game request - lifecycle onActivityResult");
        // Forwarded as is. Only SDKDYB decides which request codes it handles.
        SDKDYB.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        LogUtil.info("Game request - lifecycle onBackPressed");
        SDKDYB.getInstance().onBackPressed();
    }

    public static void onPause() {
        LogUtil.info("Game request - lifecycle onPause");
        InterfaceRecordManager.addRecord(14);
        SDKDYB.getInstance().onPause();
    }

    public static void onResume() {
        LogUtil.info("Game request - lifecycle onResume");
        InterfaceRecordManager.addRecord(13);
        SDKDYB.getInstance().onResume();
    }

    public static void onStart() {
        LogUtil.info("Game request - lifecycle onStart");
        InterfaceRecordManager.addRecord(12);
        SDKDYB.getInstance().onStart();
    }

    public static void onRestart() {
        LogUtil.info("Game request - lifecycle onRestart");
        InterfaceRecordManager.addRecord(16);
        SDKDYB.getInstance().onRestart();
    }

    public static void onNewIntent(Intent newIntent) {
        LogUtil.info("Game request - lifecycle onNewIntent");
        SDKDYB.getInstance().onNewIntent(newIntent);
    }

    public static void onStop() {
        LogUtil.info("Game request - lifecycle onStop");
        InterfaceRecordManager.addRecord(15);
        SDKDYB.getInstance().onStop();
    }

    public static void onDestroy() {
        LogUtil.info("Game request - lifecycle onDestroy");
        // onDestroy records no code, unlike the other main lifecycle steps.
        SDKDYB.getInstance().onDestroy();
    }

    public static void onSaveInstanceState(Bundle outState) {
        LogUtil.info("Game request - lifecycle onSaveInstanceState");
        SDKDYB.getInstance().onSaveInstanceState(outState);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        LogUtil.info("Game request - lifecycle onConfigurationChanged");
        SDKDYB.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults) {
        LogUtil.info("Game request - lifecycle onRequestPermissionsResult_" + requestCode);
        SDKDYB.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
