/*
 * Fronts the account features the game calls. Most calls go to DYBGWSDK, or in simulate mode end
 * early, open a SimulateDialog or only log. Simulate mode is read from DYBPyComponent on each
 * call. Real-name queries skip the channel and answer from the type UserAuthDao stored for the
 * current uid, and real-name registration opens UserAuthFragment with the game's callback.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrivan.achive.SimulateDialog;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.auth.UserAuthDao;
import com.dorrivan.integrate.auth.UserAuthFragment;
import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.sdk.DYBGWSDK;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONObject;

/**
 * 用户组件：调用官方渠道（DYBGWSDK）；模拟模式下弹出对应的模拟对话框
 */
public class DYBUserComponent {

    /**
     * Indexed by submitType - 1 in setData: index 0 goes with type 1 and index 2 with type 3.
     */
    private static final String[] SET_DATA_TITLES = {"进入游戏上报测试", "创建角色上报测试", "角色升级上报测试"};
    /**
     * Indexed by the stored real-name type parsed as an int, so 0, 1 and 2 are the only valid
     * values.
     */
    private static final String[] USER_TYPE_TEXTS = {"未实名认证", "已实名认证（成年）", "已实名认证（未成年）"};

    private static DYBUserComponent instance;

    private DYBUserComponent() {
    }

    public static synchronized DYBUserComponent getInstance() {
        if (instance == null) {
            instance = new DYBUserComponent();
        }
        return instance;
    }

    private boolean isSimulate() {
        return DYBPyComponent.getInstance().isSimulate();
    }

    public void init() {
        LogUtil.info("init user component, simulate=" + isSimulate());
    }

    /**
     * 模拟模式下没有渠道，初始化成功由 SDKDYB 直接回调
     */
    public void init(Activity activity) {
        if (isSimulate()) {
            return;
        }
        DYBGWSDK.getInstance().initSDK(activity, SDKDYB.getInstance().getSDKParams());
    }

    public void login(Activity activity, String extInfo) {
        if (isSimulate()) {
            // Returns once the dialog is shown, without reporting any login result itself.
            new SimulateDialog(activity, SimulateDialog.TYPE_LOGIN, "登录接口测试",
                    "点击“登录”使用测试账号登录", "登录", "取消").show();
            return;
        }
        DYBGWSDK.getInstance().login(activity);
    }

    public void switchAccount(Activity activity) {
        if (isSimulate()) {
            // Like login, this only shows a dialog and returns; the channel is not called.
            new SimulateDialog(activity, SimulateDialog.TYPE_SWITCH, "切换账号测试",
                    "点击“登录”使用另一个测试账号登录", "登录", "取消").show();
            return;
        }
        DYBGWSDK.getInstance().switchAccount(activity);
    }

    public void logout(Activity activity) {
        if (isSimulate()) {
            new SimulateDialog(activity, SimulateDialog.TYPE_LOGOUT, "注销接口测试",
                    "是否退出当前账号？", "确定", "取消").show();
            return;
        }
        DYBGWSDK.getInstance().sdkLogout(activity);
    }

    public void exit(Activity activity) {
        if (isSimulate()) {
            new SimulateDialog(activity, SimulateDialog.TYPE_CHECK, "退出接口测试",
                    "游戏调用了退出接口", "退出", "取消").show();
            return;
        }
        DYBGWSDK.getInstance().sdkExit(activity);
    }

    public void setData(Activity activity, SubmitExtraDataParams params) {
        if (isSimulate()) {
            int type = params.getSubmitType();
            // Only types inside the dialog's report range get a dialog, and any other type is
            // dropped without a channel call; the title lookup type - 1 stays within the three
            // titles only if that range is 1 to 3.
            if (type >= SimulateDialog.TYPE_SET_DATA_BY_ENTER && type <= SimulateDialog.TYPE_SET_DATA_BY_LEVELUP) {
                new SimulateDialog(activity, type, SET_DATA_TITLES[type - 1],
                        "以下是上报的角色信息：\n\n" + params, "确定", null).show();
            }
            return;
        }
        DYBGWSDK.getInstance().setData(activity, params);
    }

    public void reportCustomEvent(Activity activity, String eventName, JSONObject eventParams) {
        if (isSimulate()) {
            // In simulate mode the event is only logged, with eventParams printed as JSON text or
            // null.
            LogUtil.info("simulate custom event: " + eventName + " " + eventParams);
            return;
        }
        DYBGWSDK.getInstance().reportCustomEvent(activity, eventName, eventParams);
    }

    /**
     * 渠道没有实名信息，回答本地保存的 RH 实名类型（"0" 未实名，"1" 成年，"2" 未成年）
     */
    public void getRealNameInfo(Activity activity) {
        GameRealNameInfoCallBack callBack = SDKDYB.getInstance().getRealNameInfoCallback();
        // Without a registered info callback there is nothing to answer, so the lookup is skipped.
        if (callBack == null) {
            return;
        }
        // The type is looked up for the uid UserAuthManage holds now.
        String type = UserAuthDao.getInstance().getUserType(activity, UserAuthManage.getUid());
        // TextUtils.isEmpty covers both null and empty, so a user with no saved type gets onFail.
        if (TextUtils.isEmpty(type)) {
            callBack.onFail();
        } else {
            // parseInt throws NumberFormatException on non-numeric text and a number outside 0 to
            // 2 throws at the label lookup; e.g. stored "1" yields code 1 with the second label.
            int code = Integer.parseInt(type);
            callBack.onSuccess(code, USER_TYPE_TEXTS[code]);
        }
    }

    public void registerRealName(Activity activity) {
        // Opens the local real-name fragment with SDKDYB's real-name callback in both simulate and
        // channel mode.
        UserAuthFragment.forUserAuthFragment(activity, SDKDYB.getInstance().getRealNameCallback());
    }

    public boolean isSupportRealName() {
        // Always false, whatever the mode.
        return false;
    }
}
