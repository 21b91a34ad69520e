/*
 * Implements the SDK's game-facing operations: init, login, pay, logout, exit, lifecycle hooks,
 * role reports and custom events, mostly by delegating to UserAction, SdkManager and reporting
 * helpers. Payment is the longest path. onPay asks the server whether paying is allowed and may
 * let the player pick a method. unifiedOrder then creates the order and opens H5WebActivity for a
 * result, and onActivityResult queries the order and reports the outcome. Between launching the
 * pay page and handling its result, the pending payment lives in four instance fields, so a second
 * order started before the result overwrites the first. The login flag in DybLoginBean decides
 * whether onResume and onPause touch the float window.
 */
package com.dorrivan.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.activity.H5WebActivity;
import com.dorrivan.gamecenter.sdk.bean.DybGameRoleInfo;
import com.dorrivan.gamecenter.sdk.bean.DybInitParams;
import com.dorrivan.gamecenter.sdk.bean.DybLoginBean;
import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;
import com.dorrivan.gamecenter.sdk.bean.PayWayInfo;
import com.dorrivan.gamecenter.sdk.bean.PayWayInfoBean;
import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkExitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLoginListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLogoutListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.listener.DybSubmitRoleListener;
import com.dorrivan.gamecenter.sdk.listener.DybWxAuthListener;
import com.dorrivan.gamecenter.sdk.manager.FloatWindowManager;
import com.dorrivan.gamecenter.sdk.manager.ListenerManager;
import com.dorrivan.gamecenter.sdk.manager.SdkManager;
import com.dorrivan.gamecenter.sdk.net.HttpConstant;
import com.dorrivan.gamecenter.sdk.utils.GravityEngineHelper;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.OceanEngineHelper;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.gamecenter.sdk.utils.TTDiscountController;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * DybSdkMatrix 的业务实现
 */
public class DybSdkCenter {

    /**
     * onActivityResult matches this request code, so the game must forward its activity results
     * there for the pay query to run.
     */
    private static final int PAY_REQUEST_CODE = 10086;
    private static final String PAY_FAILED = "支付失败";

    /**
     * Set by onLogout; logout calls it only if one has been registered.
     */
    private DybSdkLogoutListener logoutListener;
    private DybWxAuthListener wxAuthListener;

    // 正在进行的 H5 支付
    private Activity payActivity;
    /**
     * payListener also marks a pending payment: non-null means a pay page was launched and its
     * result has not yet been handled.
     */
    private DybSdkPayListener payListener;
    private DybPayInfo payInfo;
    /**
     * Taken from the order response with optString, so a missing order_no is stored as an empty
     * string and passed to the query as such.
     */
    private String payOrderNo;

    /**
     * The init listener is stored, params are applied and the base URL is read before the enter
     * request goes out. On failure the listener gets the error text. On success this method only
     * initialises the device id and does not itself call listener.onSuccess.
     */
    public void initSdkConfig(final Activity activity, DybInitParams params, final DybInitListener listener) {
        ListenerManager.getInstance().setInitListener(listener);
        SdkManager.initParams(activity, params);
        HttpConstant.getInstance().setDybUrl(SdkUtil.getRhParam(activity, "dybUrl"));
        ResourceUtil.init(activity);
        ParseUtil.init();
        UserAction.doEnter(new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                SdkManager.initDeviceId(activity);
            }

            @Override
            public void onFailed(Object result) {
                SdkUtil.toast(activity, "初始化失败_" + result);
                // The failure result is cast to String, so UserAction must supply a String here.
                listener.onFailed((String) result);
            }
        });
    }

    /**
     * The listener is stored in the shared ListenerManager before SdkManager.login starts.
     */
    public void onLogin(Activity activity, DybSdkLoginListener listener) {
        ListenerManager.getInstance().setLoginListener(listener);
        SdkManager.login(activity);
    }

    /**
     * 检查支付 -> 选择支付方式 -> 下单 -> H5 支付页 -> onActivityResult 查询结果
     */
    public void onPay(final Activity activity, final DybPayInfo info, final DybSdkPayListener listener) {
        UserAction.doCheckPay(info, new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                PayWayInfoBean bean = (PayWayInfoBean) result;
                ArrayList<PayWayInfo> payWays = bean.getPayWayInfoList();
                // Any of three cases stops here: payStatus is not 1, the list is null, or the list
                // is empty. The server's info text is shown if present, otherwise the fixed
                // failure text.
                if (bean.getPayStatus() != 1 || payWays == null || payWays.isEmpty()) {
                    String msg = TextUtils.isEmpty(bean.getInfo()) ? PAY_FAILED : bean.getInfo();
                    SdkUtil.toast(activity, msg);
                    listener.onFailed(msg);
                    return;
                }
                // A panelShow of 1 lets the player choose. Otherwise the first listed method is
                // used without asking; for example, with ids [3, 5] the order uses 3.
                if (bean.getPanelShow() == 1) {
                    showPayPanel(activity, info, payWays, listener);
                } else {
                    unifiedOrder(activity, info, payWays.get(0).getPayWayId(), listener);
                }
            }

            @Override
            public void onFailed(Object result) {
                SdkUtil.toast(activity, (String) result);
                listener.onFailed((String) result);
            }
        });
    }

    /**
     * Builds one button per method in a vertical layout inside an AlertDialog. Tapping a button
     * dismisses the dialog before ordering; cancelling with back or an outside tap reports a
     * failure. dismiss does not fire the cancel listener, so a chosen method does not also report
     * a cancel.
     */
    private void showPayPanel(final Activity activity, final DybPayInfo info, ArrayList<PayWayInfo> payWays, final DybSdkPayListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The dialog is created before the buttons so that their click handlers can capture it.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择支付方式")
                .setView(layout)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onFailed("取消支付");
                    }
                })
                .create();
        for (final PayWayInfo payWay : payWays) {
            Button button = new Button(activity);
            button.setText(payWay.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    unifiedOrder(activity, info, payWay.getPayWayId(), listener);
                }
            });
            layout.addView(button);
        }
        dialog.show();
    }

    /**
     * The order response must be a JSONObject with order_no and pay_url. The pending-payment
     * fields are filled before startActivityForResult, so they are in place when the result
     * arrives.
     */
    private void unifiedOrder(final Activity activity, final DybPayInfo info, int payWayId, final DybSdkPayListener listener) {
        UserAction.doUnifiedOrder(info, payWayId, new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = (JSONObject) result;
                payActivity = activity;
                payListener = listener;
                payInfo = info;
                payOrderNo = data.optString("order_no");
                Intent intent = new Intent(activity, H5WebActivity.class);
                intent.putExtra("payUrl", data.optString("pay_url"));
                // The result comes back to the game's activity, which must pass it to
                // onActivityResult.
                activity.startActivityForResult(intent, PAY_REQUEST_CODE);
            }

            @Override
            public void onFailed(Object result) {
                SdkUtil.toast(activity, (String) result);
                listener.onFailed((String) result);
            }
        });
    }

    /**
     * Ignores other request codes and any result with no pending payment. The pending fields are
     * copied to locals and payListener is cleared first. A repeated result is then ignored, and a
     * new order can start while this query runs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PAY_REQUEST_CODE || payListener == null) {
            return;
        }
        final Activity activity = payActivity;
        final DybSdkPayListener listener = payListener;
        final DybPayInfo info = payInfo;
        final String orderNo = payOrderNo;
        payListener = null;
        // 1001：未完成支付就离开了支付页，SDKDYB 已通知游戏取消支付
        if (resultCode == H5WebActivity.RESULT_LEAVE) {
            LogUtil.info("pay page left " + orderNo);
            return;
        }
        // Any result code other than the leave code still queries the server, so success is
        // decided by the server's answer rather than by the page's result code.
        UserAction.doQueryPay(orderNo, new UserActionListener() {
            @Override
            public void onSuccess(Object result) {
                // The query result must be an Integer; only exactly 1 counts as paid, and any
                // other value reports the fixed failure text.
                if ((Integer) result == 1) {
                    LogUtil.info("pay succeed " + orderNo);
                    listener.onSuccess();
                    // Success reaches the game before the reporting helpers run. The two helpers
                    // before the gravity call get whole units by integer division: money 1999
                    // gives 19, while the gravity helper gets the raw 1999.
                    TTDiscountController.getInstance(activity).addPayment(orderNo, info.getMoney() / 100);
                    OceanEngineHelper.onPay(orderNo, info.getMoney() / 100);
                    GravityEngineHelper.getInstance().payGravity(info.getMoney(), orderNo);
                } else {
                    listener.onFailed(PAY_FAILED);
                }
            }

            @Override
            public void onFailed(Object result) {
                LogUtil.info("query pay failed " + result);
                listener.onFailed(PAY_FAILED);
            }
        });
    }

    /**
     * Accounts, the float window and the login flag are all reset before the listener is notified,
     * so a listener that checks state sees the logged-out state. The float view stays attached but
     * hidden.
     */
    public void logout() {
        UserAccountUtil.logoutAllAccount();
        FloatWindowManager.hideFloatWindow();
        DybLoginBean.getInstance().setLogined(false);
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    /**
     * Only the positive button calls exit; the cancel button or dismissing the dialog leaves the
     * game running with no callback.
     */
    public void onExit(Activity activity, final DybSdkExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.exit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The float window appears only while logged in; the game calls this from its activity's
     * onResume.
     */
    public void onResume(Activity activity) {
        if (DybLoginBean.getInstance().isLogined()) {
            FloatWindowManager.showFloatWindow(activity);
        }
    }

    /**
     * The view is hidden rather than removed, so the next onResume can show it again.
     */
    public void onPause(Activity activity) {
        if (DybLoginBean.getInstance().isLogined()) {
            FloatWindowManager.hideFloatWindow();
        }
    }

    /**
     * Six fields are copied into the shared DybGameRoleInfo before submitting, so readers of that
     * object see the latest role even if the report fails.
     */
    public void onSubmitRoleData(Activity activity, DybRoleBean roleBean, DybSubmitRoleListener listener) {
        DybGameRoleInfo role = DybGameRoleInfo.getInstance();
        role.setRoleName(roleBean.getRoleName());
        role.setRoleId(roleBean.getRoleId());
        role.setServerName(roleBean.getServerName());
        role.setServerId(roleBean.getServerId());
        role.setLevel(roleBean.getRoleLevel());
        role.setVipLevel(roleBean.getRoleVip());
        SdkManager.submitRole(activity, roleBean, listener);
    }

    /**
     * Sends the same event to both reporting helpers, ocean engine first.
     */
    public void reportCustomEvent(Activity activity, String eventName, JSONObject eventParams) {
        OceanEngineHelper.reportCustomEvent(activity, eventName, eventParams);
        GravityEngineHelper.getInstance().reportCustomEvent(eventName, eventParams);
    }

    /**
     * Replaces any earlier logout listener; passing null stops the callback.
     */
    public void onLogout(DybSdkLogoutListener listener) {
        logoutListener = listener;
    }

    public void wxLogin(DybWxAuthListener listener) {
        wxAuthListener = listener;
    }
}
