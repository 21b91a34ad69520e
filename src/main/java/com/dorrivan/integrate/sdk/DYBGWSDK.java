/*
 * Connects the integration layer to DybSdkMatrix through a lazily created singleton.
 * initSDK(Activity, SDKConfigData) must run first. It stores config values in fields, builds
 * GwSdkInitParams and turns them into DybInitParams for DybSdkMatrix.init. It also registers
 * lifecycle forwarding through SDKDYB and sets up KuaishouApi when its values are present. Login,
 * role submission, payment, exit and logout then go to DybSdkMatrix; their listeners pass results
 * to SDKHelper or UserManager and send events to KuaishouApi and BaiduApi. Those callbacks read
 * the fields set during init, such as mIndex, mRhAppid and mSdkExit.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivan.gamecenter.sdk.bean.DybInitParams;
import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;
import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkExitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLoginListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLogoutListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.listener.DybSubmitRoleListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.utils.SdkDottingTool;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LifecycleCallbacks;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DYBGWSDK {


    /**
     * Log tag written when onActivityResult is forwarded to DybSdkMatrix.
     */
    public static String TAG = "RH_SDK";
    private String mIndex;
    private Activity mActivity;
    private String mTaptapAppid;
    /**
     * Defaults to true, and only a non-empty sdkExit config value replaces it;
     * Boolean.parseBoolean turns any value other than a case-insensitive "true", for example
     * "yes", into false.
     */
    private boolean mSdkExit = true;
    private String mRhAppid;
    /**
     * Built in parseSDKParams and read by getInitParams, so it stays null until initSDK(Activity,
     * SDKConfigData) has run.
     */
    private GwSdkInitParams gwSdkInitParams;
    boolean isActive = true;

    private static DYBGWSDK instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DYBGWSDK getInstance() {
        if (instance == null) {
            instance = new DYBGWSDK();
        }
        return instance;
    }

    /**
     * Stores the config values that later callbacks read: mIndex goes into the login JSON,
     * mRhAppid decides whether pay results reach SDKHelper, mSdkExit picks the exit path and
     * mTaptapAppid drives isSupportForum.
     */
    private void parseSDKParams(SDKConfigData params) {
        String sdkExit = params.getValue("sdkExit");
        mTaptapAppid = params.getValue("taptap_appid");
        mRhAppid = params.getValue("appId");
        if (!TextUtils.isEmpty(sdkExit)) {
            mSdkExit = Boolean.parseBoolean(sdkExit);
        }

        // A missing or empty param_index becomes "0", so the login JSON always carries an index.
        mIndex = params.getValue("param_index");
        if (TextUtils.isEmpty(mIndex)) {
            mIndex = "0";
        }

        // Uses mActivity, which initSDK assigns before it calls this method.
        gwSdkInitParams = new GwSdkInitParams(mActivity, params);
    }

    public void initSDK(Activity context, SDKConfigData params) {
        mActivity = context;
        // Parsing has to come before the overload call, because getInitParams reads
        // gwSdkInitParams and would find it null otherwise.
        parseSDKParams(params);
        initSDK(context);

        String ks_appId = params.getValue("ks_appId");
        String ks_appName = params.getValue("ks_appName");
        String ks_appChannel = params.getValue("ks_channel");
        // KuaishouApi is marked available, initialized and told the app is active only when
        // ks_appId, ks_appName and ks_channel are all non-empty; otherwise none of those three
        // calls is made here.
        if ((!TextUtils.isEmpty(ks_appId)) && (!TextUtils.isEmpty(ks_appName)) && (!TextUtils.isEmpty(ks_appChannel))) {
            KuaishouApi.setAvailable(true);
            KuaishouApi.init(context, ks_appId, ks_appName, ks_appChannel);
            KuaishouApi.onAppActive();
        }
        // Runs whether or not the Kuaishou values were present.
        BaiduApi.getInstance().setAgreePrivacy();
    }

    public void initSDK(final Activity context) {
        // Initializes with mActivity, the activity stored by the config overload, rather than the
        // context argument; success and failure each report an event through SdkDottingTool before
        // notifying SDKHelper.
        DybSdkMatrix.init(mActivity, getInitParams(), new DybInitListener() {
            @Override
            public void onSuccess() {
                SdkDottingTool.getInstance().report(13);
                SDKHelper.initSuccess();
            }

            @Override
            public void onFailed(String message) {
                SdkDottingTool.getInstance().report(14, message);
                SDKHelper.initFail();
            }
        });
        // Host activity lifecycle events reach this adapter through SDKDYB. Resume and pause go to
        // both DybSdkMatrix and KuaishouApi using the activity captured here, and permission
        // results go to BaiduApi.
        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                DybSdkMatrix.onActivityResult(requestCode, resultCode, data);
                Log.i(TAG, "onActivityResult is repeat activity!");
            }

            @Override
            public void onResume() {
                super.onResume();
                DybSdkMatrix.onResume(context);
                if (!isActive) {
                    isActive = true;
                }
                KuaishouApi.onPageResume(context);
            }

            @Override
            public void onPause() {
                super.onPause();
                DybSdkMatrix.onPause(context);
                KuaishouApi.onPagePause(context);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                BaiduApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
        // Resumes the matrix SDK once right away instead of waiting for the adapter's next
        // onResume.
        DybSdkMatrix.onResume(context);
        // A logout reported by DybSdkMatrix ends the integration-layer session through
        // UserAuthManage.logout.
        DybSdkMatrix.onLogout(new DybSdkLogoutListener() {
            @Override
            public void onLogout() {
                UserAuthManage.logout();
            }
        });
    }

    /**
     * Copies each GwSdkInitParams value one to one into a new DybInitParams; no defaults or checks
     * are applied here.
     */
    private DybInitParams getInitParams() {
        DybInitParams params = new DybInitParams();
        params.setAppId(gwSdkInitParams.getAppId());
        params.setAppKey(gwSdkInitParams.getAppKey());
        params.setChannel(gwSdkInitParams.getChannel());
        params.setSubchannel(gwSdkInitParams.getSubchannel());
        params.setTouTiaoAppName(gwSdkInitParams.getToutiaoAppName());
        params.setTouTiaoAppChannel(gwSdkInitParams.getToutiaoAppChannel());
        params.setTouTiaoAid(gwSdkInitParams.getToutiaoAppAid());
        params.setTouTiaoLimitMoney(gwSdkInitParams.getToutiaoLimitMoney());
        params.setDebug(gwSdkInitParams.isDebug());
        params.setOpenFloatWindow(gwSdkInitParams.isOpenFloatWindow());
        params.setOpenEnvelopesFloatWindow(gwSdkInitParams.isOpenEnvFloatWindow());
        params.setWxAppId(gwSdkInitParams.getWxAppId());
        params.setQqAppId(gwSdkInitParams.getQqAppId());
        params.setLimitRegister(gwSdkInitParams.isLimitRegister());
        params.setSubmitPayEventPercent(gwSdkInitParams.getSubmitPayEventPercent());
        params.setToutiaoPayReportPercent(gwSdkInitParams.getToutiaoPayReportPercent());
        params.setGravityAccessToken(gwSdkInitParams.getGravityAccessToken());
        params.setGravityDryRunMode(gwSdkInitParams.isGravityDryRunMode());
        return params;
    }


    public void login(final Activity context) {
        DybSdkMatrix.executeLogin(context, new DybSdkLoginListener() {
            @Override
            public void onSuccess(long userId, String userToken, boolean isFirstLogin) {
                SdkDottingTool.getInstance().report(76);
                // The user id, mIndex and token are packed into JSON, e.g.
                // {"user_id":42,"index":"0","tokens":"abc"}, and UserManager.login receives it as
                // a string.
                JSONObject jsonObject = new JSONObject();
                // If a put throws, control jumps to the catch, so neither UserManager.login nor
                // BaiduApi login runs.
                try {
                    jsonObject.put("user_id", userId);
                    jsonObject.put("index", mIndex);
                    jsonObject.put("tokens", userToken);
                    UserManager.getInstance().login(jsonObject.toString(), context);
                    BaiduApi.getInstance().login();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                // On failure, SDKHelper is told and an event is reported; UserManager receives
                // nothing.
                SDKHelper.loginFail();
                SdkDottingTool.getInstance().report(77);
            }
        });
    }

    public void switchAccount(Activity context) {
        // Behaves the same as sdkLogout: it only asks DybSdkMatrix to log out.
        DybSdkMatrix.logout();
    }

    public void setData(Activity context, SubmitExtraDataParams params) {
        DybRoleBean bean = new DybRoleBean();
        // Submit types 1, 2 and 3 map to ENTER_GAME, CREATE_ROLE and LEVEL_UP; any other value
        // submits and reports nothing.
        if (params.getSubmitType() == 1) {
            bean.setSubmitType("ENTER_GAME");
            submit(context, bean, params);
        }
        if (params.getSubmitType() == 2) {
            bean.setSubmitType("CREATE_ROLE");
            submit(context, bean, params);
            // Reads the role name from the bean, which only submit fills in, so this call must
            // stay after submit.
            KuaishouApi.onGameCreateRole(bean.getRoleName());
            BaiduApi.getInstance().create();
            // Create is reported for every CREATE_ROLE, but register only when UserManager marks
            // the session as a registration.
            if (UserManager.getInstance().isRegister()) {
                System.out.println("baidu zhuche");
                BaiduApi.getInstance().register();
            }
        }
        if (params.getSubmitType() == 3) {
            bean.setSubmitType("LEVEL_UP");
            submit(context, bean, params);
            try {
                // The role level arrives as a string. A non-numeric level such as "10a" throws
                // inside the try and is caught, and level_up is still reported below.
                KuaishouApi.onGameUpgradeRole(Integer.parseInt(params.getRoleLevel()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            BaiduApi.getInstance().level_up();
        }
    }

    /**
     * Copies the role fields from params into the bean; the submit result is only logged and never
     * reaches the caller.
     */
    private void submit(Activity activity, DybRoleBean bean, SubmitExtraDataParams params) {
        bean.setRoleId(params.getRoleId());
        bean.setRoleLevel(params.getRoleLevel());
        bean.setRoleName(params.getRoleName());
        bean.setRoleVip(params.getRoleVIPLevel());
        bean.setServerId(params.getServerId());
        bean.setServerName(params.getServerName());
        bean.setCustomFields(params.getCustomFields());
        bean.setTotalOnlineTime(params.getTotalOnlineTime());
        DybSdkMatrix.submitData(activity, bean, new DybSubmitRoleListener() {
            @Override
            public void onSuccess() {
                LogUtil.info("submit data success");
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.info("submit data failed: " + msg);
            }
        });
    }

    public void pay(final Activity context, final PayParams data) {
        // The order-submission reports are best effort: if the money string does not parse as a
        // double, both are skipped silently.
        try {
            double submitMoney = Double.parseDouble(data.getMoney());
            KuaishouApi.onOrderSubmit(submitMoney);
            BaiduApi.getInstance().onOrderSubmit();
        } catch (Exception e) {

        }

        // Money is a yuan string. "1" ends up as 100, and "6.66" becomes 665.99994 after float
        // multiplication, which Math.round turns into 666.
        float fee = Float.parseFloat(data.getMoney());

        String channelProductId = data.getChannelProductId();
        // An empty channel product id becomes "0", so setProductId receives 0.
        if (TextUtils.isEmpty(channelProductId)) {
            channelProductId = "0";
        }
        System.out.println("channelProductId" + channelProductId);

        DybPayInfo payInfo = new DybPayInfo();
        payInfo.setProductId(Integer.valueOf(channelProductId));
        // yuan to fen
        payInfo.setMoney(Math.round(fee * 100));
        payInfo.setOrderId(data.getOrderId());
        payInfo.setCallbackInfo("");
        payInfo.setGameNotify("");
        payInfo.setServerId(data.getServerId());
        payInfo.setRoleName(data.getRoleName());
        payInfo.setRoleId(data.getRoleId());
        payInfo.setProductName(data.getProductName());
        DybSdkMatrix.executePay(context, payInfo, new DybSdkPayListener() {
            @Override
            public void onSuccess() {
                // When mRhAppid equals this literal id, neither success nor failure is forwarded
                // to SDKHelper, while the reports in onSuccess still run.
                if (!"100447".equals(mRhAppid)) {
                    SDKHelper.paySuccess(data);
                }
                // The purchase reports run after the SDKHelper notification, and any parse error
                // is swallowed.
                try {
                    double submitMoney = Double.parseDouble(data.getMoney());
                    KuaishouApi.onPay(submitMoney);
                    BaiduApi.getInstance().purchase(data.getMoney());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(String message) {
                if (!"100447".equals(mRhAppid)) {
                    SDKHelper.payFail();
                }
            }
        });
    }

    public void sdkExit(Activity context) {
        DybSdkMatrix.executeExit(context, new DybSdkExitListener() {
            @Override
            public void exit() {
                // When mSdkExit is true, every tracked activity is closed and System.exit(0) ends
                // the process, so SDKHelper.exitSuccess is never called. When it is false, only
                // SDKHelper is told.
                if (mSdkExit) {
                    LifecycleCallbacks.getInstance().closeAllActivity();
                    System.exit(0);
                } else {
                    SDKHelper.exitSuccess();
                }
            }
        });
    }

    public void sdkLogout(final Activity context) {
        DybSdkMatrix.logout();
    }

    public boolean isSupportForum() {
        // True only when a non-empty taptap_appid was configured.
        return !TextUtils.isEmpty(mTaptapAppid);
    }

    public void openForum(final Activity context) {
    }


    public void reportCustomEvent(Activity activity, String eventName, JSONObject eventParams) {
        // Passes the event straight to DybSdkMatrix without any checks.
        DybSdkMatrix.reportCustomEvent(activity, eventName, eventParams);
    }
}
