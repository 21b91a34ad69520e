/*
 * Coordinates SDK startup, login and post-login work through static methods that share state in
 * the singletons DybCommonInfo, DybSdkConfig, DybLoginBean and ListenerManager. initParams copies
 * the game's parameters and a resolved subchannel into DybCommonInfo. initDeviceId resolves a
 * device ID and then calls submitInit, which reports the event, runs requestInit with the listener
 * held by ListenerManager and submits an ACTIVATE record. login chooses auto login, a one-key
 * phone lookup or the account dialog, and a successful login passes through onUserLoginSuccess to
 * an optional phone-binding dialog or to notifyLoginSuccess. notifyLoginSuccess starts the float
 * window, VIP and LOGIN requests, tells the game and then asks for an announcement.
 */
package com.dorrivan.gamecenter.sdk.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.dorrivan.gamecenter.sdk.action.SubmitAction;
import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.bean.DybInitBean;
import com.dorrivan.gamecenter.sdk.bean.DybInitParams;
import com.dorrivan.gamecenter.sdk.bean.DybLoginBean;
import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;
import com.dorrivan.gamecenter.sdk.bean.DybSdkConfig;
import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSubmitRoleListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.newdlg.AnnouncementDlg;
import com.dorrivan.gamecenter.sdk.newdlg.AutoLoginDlg;
import com.dorrivan.gamecenter.sdk.newdlg.VipInvitationDlg;
import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.GravityEngineHelper;
import com.dorrivan.gamecenter.sdk.utils.IpUtil;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.OceanEngineHelper;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.PrivacyStateUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkDottingTool;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.gamecenter.sdk.utils.TTDiscountController;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;
import com.dorrivan.gamecenter.sdk.view.account.AccountOperateDialog;
import com.dorrivan.gamecenter.sdk.view.account.BindPhoneDlg;
import com.sybs.tool.OaidHelper;
import com.sybs.tool.OnAppIdsUpdater;
import com.tencent.tendinsv.OneKeyLoginManager;
import com.tencent.tendinsv.listener.GetPhoneInfoListener;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {

    /**
     * 存储SDK初始化参数
     */
    public static void initParams(Activity activity, DybInitParams bean) {
        // Stores the caller's parameters in the process-wide DybCommonInfo singleton, so later SDK
        // calls read these values rather than the bean.
        DybCommonInfo.getCommonInfo().setAppId(bean.getAppId());
        DybCommonInfo.getCommonInfo().setAppKey(bean.getAppKey());
        DybCommonInfo.getCommonInfo().setChannel(bean.getChannel());
        DybCommonInfo.getCommonInfo().setTouTiaoAppName(bean.getTouTiaoAppName());
        DybCommonInfo.getCommonInfo().setTouTiaoAppChannel(bean.getTouTiaoAppChannel());
        DybCommonInfo.getCommonInfo().setTouTiaoAid(bean.getTouTiaoAid());

        // 从头条分包 或者 gdt渠道插件 中读到的子渠道号
        String subChannel;

        // The subchannel is resolved in three steps: start with HumeSDK's channel; if the GDT
        // plugin class is present, replace it with ChannelReaderUtil's value whatever Hume
        // returned; then fall back to the bean. Example: Hume returns "bytedance_hume" and the
        // plugin is absent, so the value from bean.getSubchannel() is stored.
        subChannel = HumeSDK.getChannel(activity);
        LogUtil.info("jrtt subChannel info: " + subChannel);

        if (gdtPluginExist()) {
            subChannel = ChannelReaderUtil.getChannel(activity);
            LogUtil.info("gdt subChannel info: " + subChannel);
        }

        // Covers an empty result, the literal text "null" and Hume's "bytedance_hume" value, so
        // that only a real packaged channel overrides the configured subchannel.
        if (TextUtils.isEmpty(subChannel) || "null".equals(subChannel) || "bytedance_hume".equals(subChannel)) {
            subChannel = bean.getSubchannel();
        }
        LogUtil.info("Sdk use subChannel: " + subChannel);

        DybCommonInfo.getCommonInfo().setSubChannel(subChannel);
        DybCommonInfo.getCommonInfo().setToutiaoLimitMoney(bean.getTouTiaoLimitMoney());
        DybCommonInfo.getCommonInfo().setPrintLog(bean.isDebug());
        DybCommonInfo.getCommonInfo().setShowFloatWindow(bean.isOpenFloatWindow());
        // These four settings are fixed here and do not come from the bean: the debug float window
        // is off and both ReYun values are empty strings.
        DybCommonInfo.getCommonInfo().setDebugFloatWindow(false);
        DybCommonInfo.getCommonInfo().setReYunGameAppKey("");
        DybCommonInfo.getCommonInfo().setReYunTrackingIoChannelId("");
        DybCommonInfo.getCommonInfo().setShowEnvelopesFloatWindow(bean.isOpenEnvelopesFloatWindow());
        DybCommonInfo.getCommonInfo().setWxAppId(bean.getWxAppId());
        DybCommonInfo.getCommonInfo().setQqAppId(bean.getQqAppId());
        DybCommonInfo.getCommonInfo().setOauthLogin(bean.isOpenOauthLogin());
        // Unlike the other setters, this one is given the application context along with the flag.
        DybCommonInfo.getCommonInfo().setLimitRegister(bean.isLimitRegister(),activity.getApplicationContext());
        DybCommonInfo.getCommonInfo().setSubmitPayEventPercent(bean.getSubmitPayEventPercent());
        DybCommonInfo.getCommonInfo().setToutiaoPayReportPercent(bean.getToutiaoPayReportPercent());
        DybCommonInfo.getCommonInfo().setGravityAccessToken(bean.getGravityAccessToken());
        DybCommonInfo.getCommonInfo().setGravityDryRunMode(bean.isGravityDryRunMode());
    }

    /**
     * SDK 初始化流程载入
     */
    public static void requestInit(final Activity activity, final DybInitListener listener) {
        // The response is cast to DybInitBean and each flag is saved through DataUtil before the
        // game is told. Because listener.onSuccess sits inside the try, a failed cast, a failed
        // save or an exception thrown by the game's own onSuccess all end in listener.onFailed
        // with the exception message.
        UserAction.doInitSdk(new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    DybInitBean bean = (DybInitBean) result;
                    DataUtil.saveShowVerifyCode(activity, bean.isOpenVerifyCode());
                    DataUtil.saveShowFloatWindow(activity, bean.isOpenFloatWindow());
                    DataUtil.saveDebugMode(activity, bean.isDebugMode());
                    DataUtil.saveAuth(activity, bean.isOpenAuth());
                    DataUtil.saveFloatWindowConfig(activity, bean.getFloatWindowConfig());
                    if (bean.isDebugMode()) {
                        LogUtil.info("远程日志开启");
                    }

                    SdkDottingTool.getInstance().report(12);
                    LogUtil.info("init success");
                    listener.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage());
                    LogUtil.info("init failed " + e.getMessage());
                }
            }

            @Override
            public void onFailed(Object result) {
                // The failure is shown to the player as a toast and passed on with a cast to
                // String, so the action is expected to fail with a String result.
                SdkUtil.toast(activity, "初始化失败_" + result);
                listener.onFailed((String) result);
            }
        });
    }

    /**
     * 初始化设备ID(OAID)
     */
    public static void initDeviceId(final Activity activity) {

        // When the OAID is non-empty, it becomes both the device ID and the stored OAID. When it
        // is empty, the Android ID becomes the device ID and no OAID is set. submitInit runs only
        // from this callback, so the init request and the ACTIVATE record wait until the ID lookup
        // answers.
        OaidHelper.getInstance().getDeviceIds(activity, new OnAppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                if (TextUtils.isEmpty(oaid)) {
                    DybCommonInfo.getCommonInfo().setDeviceId(SdkUtil.getAndroidId());
                } else {
                    DybCommonInfo.getCommonInfo().setDeviceId(oaid);
                    DybCommonInfo.getCommonInfo().setOaid(oaid);
                }

                SdkManager.submitInit(activity);
            }
        });
    }

    /**
     * A successful response is stored as a String through DataUtil. A failure appears only in a
     * debug toast, and nothing is retried.
     */
    public static void requestServerTime(final Activity activity) {
        UserAction.onGetServerTime(new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                DataUtil.saveServerTime(activity, (String) result);
            }

            @Override
            public void onFailed(Object result) {
                SdkUtil.toastDebug(activity, (String) result);
            }
        });
    }

    /**
     * Stores the queried IP address through IpUtil. As with server time, a failure only produces a
     * debug toast.
     */
    public static void requestIp(final Activity activity) {
        UserAction.onQueryIpAddr(new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                IpUtil.saveIp(activity, (String) result);
            }

            @Override
            public void onFailed(Object result) {
                SdkUtil.toastDebug(activity, (String) result);
            }
        });
    }


    /**
     * 上报Init事件
     */
    private static void submitInit(final Activity activity) {
        // The init request goes out before the ACTIVATE record is built, and neither waits for the
        // other. The game's result therefore comes only through the init listener that
        // ListenerManager holds at this moment.
        SdkDottingTool.getInstance(activity).report(11);
        SdkManager.requestInit(activity, ListenerManager.getInstance().getInitListener());

        SubmitDataBean bean = new SubmitDataBean();
        bean.setSubType("ACTIVATE");
        UserAction.submitData(bean, new UserActionListener() {
            @Override
            public void onSuccess(Object o) {
                // The discount controller, OceanEngine and Gravity helpers are started only after
                // ACTIVATE succeeds. When it fails, this path leaves them unstarted.
                TTDiscountController.getInstance(activity).onInit();
                OceanEngineHelper.init(activity);
                GravityEngineHelper.getInstance().init(activity);
                LogUtil.info("submit init success");
            }

            @Override
            public void onFailed(Object o) {
                SdkUtil.toastDebug(activity, (String) o);
                LogUtil.info("submit init failed:" + o);
            }
        });
    }

    /**
     * Sdk登录方法
     */
    public static void login(Activity activity) {
        // A saved account needs both a name and a verify token to take the auto-login branch. If
        // either is empty, the player goes to one-key or manual login.
        UserInfo info = UserAccountUtil.getLoginAccount();
        //如果账户信息没保存，那么跳账号登录界面
        if (TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getVerifyToken())) {
            //一键登录
            if (TextUtils.isEmpty(DybSdkConfig.getInstance().getOneKeyLoginPhoneInfo()) && DybSdkConfig.getInstance().getLoginConfig().quickLogin.login == 1) {
                // One-key login is tried only when no phone info is cached and the quick-login
                // flag equals 1. skipToNormalLogin sets that flag to 0, so after one fallback
                // every later call goes straight to the account dialog.
                getOneKeyLoginPhoneInfo(activity);
                return;
            }
            //普通登录
            FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), new AccountOperateDialog(), "AccountOperateDialog");
            SdkDottingTool.getInstance().report(74);
        } else {
            //自动登录
            LogUtil.info("auto login");
            SdkDottingTool.getInstance().report(75);
            // The stored name, verify token and password go to AutoLoginDlg under the Bundle keys
            // "name", "verifyToken" and "pwd".
            AutoLoginDlg dlg = new AutoLoginDlg();
            Bundle bundle = new Bundle();
            bundle.putString("name", info.getName());
            bundle.putString("verifyToken", info.getVerifyToken());
            bundle.putString("pwd", info.getPwd());
            dlg.setArguments(bundle);
            FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), dlg, "signInDlg");
        }
    }

    private static void skipToNormalLogin() {
        //SDK回到主线程
        DybSdkMatrix.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag stops login() from trying the one-key phone lookup again for
                // the rest of the session.
                DybSdkConfig.getInstance().getLoginConfig().quickLogin.login = 0;
                FragmentManagerDlgUtils.showDialog(DybSdkMatrix.getActivity().getFragmentManager(), new AccountOperateDialog(), "AccountOperateDialog");
            }
        });
    }

    /**
     * 获取一键登录手机信息
     */
    private static void getOneKeyLoginPhoneInfo(final Activity activity) {
        //手动获取一键登录手机信息
        final Timer t = new Timer();
        // Starts a 2000 ms timeout on the Timer's own thread. If no phone-info callback cancels it
        // first, the player is sent to normal login.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // 取号超时后跳转普通登录
                System.out.println("取号超时了~~~~");
                skipToNormalLogin();
            }
        }, 2000);//2000毫秒不回返回结果，超时

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int status, String s) {
                // Cancelling stops the timeout only if it has not yet fired. If it already fired,
                // the fallback has run as well.
                t.cancel();
                System.out.println("OneKeyLoginManager getPhoneInfo: " + status + " __ " + s);
                // 1022 表示取号成功
                if (status == 1022) {
                    SdkDottingTool.getInstance().report(22);
                    DybSdkConfig.getInstance().setOneKeyLoginPhoneInfo(s);
                    // The fetched phone info is cached in DybSdkConfig before AccountOperateDialog
                    // opens, so the next login() call finds it non-empty and skips the lookup.
                    FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), new AccountOperateDialog(), "AccountOperateDialog");
                } else {
                    // Any other status reports the error text parsed by ParseUtil and then falls
                    // back to the normal account dialog.
                    SdkDottingTool.getInstance().report(23, ParseUtil.getOneKeySdkErrorMsg(s));
                    skipToNormalLogin();
                }
            }
        });
    }

    /**
     *  上报角色信息接口
     */
    public static void submitRole(final Activity activity, DybRoleBean dybRoleBean, final DybSubmitRoleListener listener) {
        SubmitDataBean submitDataBean;
        // An exception while copying the role fields or reading the login account's ID tells the
        // player to log in, fails the listener and returns. Nothing is reported in that case.
        try {
            submitDataBean = new SubmitDataBean();
            submitDataBean.setServerId(dybRoleBean.getServerId());
            submitDataBean.setServerName(dybRoleBean.getServerName());
            submitDataBean.setRoleId(dybRoleBean.getRoleId());
            submitDataBean.setRoleName(dybRoleBean.getRoleName());
            submitDataBean.setRoleLevel(dybRoleBean.getRoleLevel());
            submitDataBean.setRoleVip(dybRoleBean.getRoleVip());
            submitDataBean.setSubType(dybRoleBean.getSubmitType());
            submitDataBean.setUserId(String.valueOf(UserAccountUtil.getLoginAccount().getId()));
        } catch (Exception e) {
            e.printStackTrace();
            SdkUtil.toast(activity, "请先登陆");
            listener.onFailed(e.getMessage());
            return;
        }

        // CREATE_ROLE goes to onCreateRole and every other submit type goes to onEvent. This runs
        // before the server submission and whatever that submission returns.
        if ("CREATE_ROLE".equals(dybRoleBean.getSubmitType())) {
            TTDiscountController.getInstance(activity).onCreateRole(dybRoleBean);
        } else {
            TTDiscountController.getInstance(activity).onEvent(dybRoleBean);
        }

        // Only this server result reaches the game's listener. A failure also shows a debug toast
        // and casts the result to String.
        SubmitAction.submitDyb(submitDataBean, new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.info("submitData succeed");
                listener.onSuccess();
            }

            @Override
            public void onFailed(Object result) {
                LogUtil.info("submitData failed " + result);
                SdkUtil.toastDebug(activity, "上报角色失败");
                listener.onFailed((String) result);
            }
        });
    }

    /**
     * 用户登录成功后处理
     */
    public static void onUserLoginSuccess(Activity activity, UserInfo userInfo) {
        // Delegates to the three-argument overload with isRegister set to true.
        onUserLoginSuccess(activity, userInfo, true);
    }

    /**
     * 用户登录失败后处理
     */
    public static void onUserLoginFail(String userName, String msg){
        // The game is told only if a login listener is registered. After that the float window is
        // hidden, the session is marked logged out and every saved account is cleared.
        if (ListenerManager.getInstance().getLoginListener() != null) {
            ListenerManager.getInstance().getLoginListener().onFailed(msg);
        }

        FloatWindowManager.hideFloatWindow();
        DybLoginBean.getInstance().setLogined(false);
        UserAccountUtil.logoutAllAccount();
    }

    /**
     * 用户登录成功后处理
     */
    public static void onUserLoginSuccess(final Activity activity, final UserInfo userInfo, boolean isRegister) {
        // When the bind config is non-zero and the account is not bound to a phone, the player
        // gets a non-cancellable BindPhoneDlg and this method never calls notifyLoginSuccess.
        // Otherwise the game is told right away.
        if (DybSdkConfig.getInstance().getBindConfig() != 0 && !UserAccountUtil.isLoginAccountBinding(userInfo.getName())) {
            LogUtil.info("show phone binding dialog");
            SdkDottingTool.getInstance().report(45);
            BindPhoneDlg dlg = new BindPhoneDlg();
            dlg.setCancelable(false);

            Bundle bundle = new Bundle();
            // The dialog receives isFirstLogin as false and the UserInfo as a Serializable, under
            // the keys "isFirstLogin" and "userInfo".
            bundle.putBoolean("isFirstLogin", false);
            bundle.putSerializable("userInfo", userInfo);
            dlg.setArguments(bundle);
            FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), dlg, "BindPhoneDlg");
        } else {
            SdkManager.notifyLoginSuccess(activity, userInfo);
        }
    }

    /**
     * 通知游戏端  SDK 登录成功
     */
    public static void notifyLoginSuccess(final Activity activity, final UserInfo userInfo) {
        // The privacy state is saved for this user name and the session is marked logged in. Both
        // happen before any network request below is started.
        PrivacyStateUtil.saveUserPrivacyState(activity, userInfo.getName(), true);
        DybLoginBean.getInstance().setLogined(true);

        // 显示悬浮球
        UserAction.showFloatUserCenter(new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.info("show float window");
                // The float window is shown only when the user-center request succeeds, using the
                // activity captured by this callback.
                FloatWindowManager.showFloatWindow(activity);
            }

            @Override
            public void onFailed(Object result) {
                LogUtil.info("get float window config failed");
                SdkUtil.toast("获取用户中心配置失败~");
            }
        });

        // 判断VIP邀请
        UserAction.doVIPInvitation(new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                // Any non-null result opens the non-cancellable VIP dialog. A null result shows
                // nothing.
                if (result != null) {
                    VipInvitationDlg dlg = new VipInvitationDlg();
                    dlg.setCancelable(false);
                    FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), dlg, "VipGuideDlg");
                }
            }

            @Override
            public void onFailed(Object result) {
                System.out.println(result.toString());
            }
        });

        // 上报登录事件
        SubmitDataBean bean = new SubmitDataBean();
        bean.setUserId(String.valueOf(userInfo.getId()));
        bean.setSubType("LOGIN");
        UserAction.submitData(bean, new UserActionListener() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.info("submit api success");
            }

            @Override
            public void onFailed(Object o) {
                // A failed LOGIN record shows its message to the player but does not stop or delay
                // the game's notification below.
                SdkUtil.toast(activity, (String) o);
            }
        });

        LogUtil.info("Notify game - login succeed");
        // The game is told as soon as the three requests have started, without waiting for any of
        // their results. The last argument passed is always false.
        if (ListenerManager.getInstance().getLoginListener() != null) {
            ListenerManager.getInstance().getLoginListener().onSuccess(userInfo.getId(), userInfo.getTokens(), false);
        }

        showAnnouncement(activity);
    }

    private static void showAnnouncement(final Activity activity) {
        UserAction.announcementUrl(new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    LogUtil.info("show announcement dialog");

                    // The result is parsed as JSON. The dialog is created only when both
                    // announcement_title and announcement are non-empty, and shown only when
                    // AnnouncementDlg.canShow allows it. Malformed JSON only prints a stack trace.
                    JSONObject object = new JSONObject(String.valueOf(result));
                    String title = object.optString("announcement_title");
                    String message = object.optString("announcement");
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                        AnnouncementDlg dlg = new AnnouncementDlg();
                        dlg.init(title, message);
                        if (AnnouncementDlg.canShow(activity)) {
                            FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), dlg, "announcement");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object result) {
                System.out.println(result);
            }
        });
    }

    /**
     * 判断是否集成广点通
     */
    private static boolean gdtPluginExist() {
        // Checks whether the GDT plugin is on the classpath by name. Class.forName also runs the
        // class's static initializer if it loads, and a missing class returns false instead of
        // throwing.
        try {
            Class.forName("com.dorrivan.integrate.plugin.gdtaction.GdtPlugin");
            LogUtil.info("gdt plugin exist");
            return true;
        } catch (ClassNotFoundException e) {
            LogUtil.info("gdt plugin not exist");
            return false;
        }
    }

}
