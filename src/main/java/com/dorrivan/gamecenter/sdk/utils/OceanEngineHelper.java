/*
 * Connects the game SDK to the BDConvert conversion library and mirrors each outcome to
 * ADPlatformReportUtil as numbered events. init stores the activity, reads the custom-event switch
 * and schedules a delayed platform report. It then starts BDConvert with a callback that sets the
 * shared isInitialized flag and forwards init and send results as JSON. Register, purchase and
 * custom-event calls reach BDConvert only after that flag is set, so init must run and succeed
 * first. onPay chooses a single purchase path: the discount controller, a dry-run stop, a signed
 * remote control request that can change or suppress the amount, or a direct report.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.net.Http;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OceanEngineHelper {

    /**
     * Appears in the startup log line and at the start of platformParams, which is sent with event
     * 20261.
     */
    public static final String VERSION_INFO = "AppConvert:2.0.2";
    /**
     * Only the lifecycle callback changes this flag, so an init call made before onInitSuccess
     * runs does not return early and initializes the SDK again.
     */
    private static boolean isInitialized = false;
    private static boolean isOpenReport = false;
    private static String platformParams = "";
    /**
     * Holds the activity from the latest init call; getRhParam and the discount controller read
     * it, so init has to run before either is used.
     */
    private static Activity mContext;

    /**
     * 初始化字节、巨量sdk
     */
    public static void init(final Activity activity) {
        // This is assigned before the early return, so a repeat init still swaps in the new
        // activity used by getRhParam.
        mContext = activity;
        if (isInitialized) return;
        // 打印头条sdk版本
        LogUtil.info("OceanEngine - " + VERSION_INFO);

        // 是否开启自定义事件上报
        isOpenReport = Boolean.parseBoolean(SdkUtil.getRhParam(mContext, "TT_CUSTOM_EVENT"));
        // For example, TT_CUSTOM_EVENT "true" gives "AppConvert:2.0.2_reportCustomEvent:true";
        // parseBoolean returns false for an empty or any other value.
        platformParams = VERSION_INFO + "_reportCustomEvent:" + isOpenReport;
        // 延迟上报广告平台
        Handler mHandler = new Handler(Looper.getMainLooper());
        // Runs on the main looper 500 ms later, whatever the SDK init result turns out to be.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ADPlatformReportUtil.getInstance().submitEvent(20261, platformParams);
            }
        }, 500);

        BDConvertConfig config = getBdConvertConfig();
        // BDConvert receives the Application rather than the activity, and the init result only
        // arrives later through the lifecycle callback.
        BDConvert.INSTANCE.init(mContext.getApplication(), config);
    }

    private static BDConvertConfig getBdConvertConfig() {
        BDConvertConfig config = new BDConvertConfig();
        config.setEnableLog(true);
        // BDConvert状态回调接口
        config.setLifecycleCallback(new BDConvertLifecycleCallback() {
            @Override
            public void onInitSuccess() {
                // 初始化成功回调
                isInitialized = true;
                LogUtil.info("OceanEngine - init succeed");
                ADPlatformReportUtil.getInstance().submitEvent(20268, "");
            }

            @Override
            public void onInitFailure(int reason, Throwable exception) {
                // 初始化失败回调
                isInitialized = false;
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("reason", reason);
                    // A null exception gives an empty error_msg, so the report is still built.
                    jsonObj.put("error_msg", exception != null ? exception.getMessage() : "");
                    LogUtil.info("OceanEngine - init failed " + jsonObj);
                    ADPlatformReportUtil.getInstance().submitEvent(20269, jsonObj.toString());
                } catch (JSONException e) {
                }
            }

            @Override
            public void onEventSendSuccess(String event, String requestId) {
                // 事件上报发送成功回调
                LogUtil.info("OceanEngine - onEventSendSuccess: " + event + "-" + requestId);
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("event_name", event);
                    jsonObj.put("request_id", requestId);
                    ADPlatformReportUtil.getInstance().submitEvent(20270, jsonObj.toString());
                } catch (JSONException e) {
                }
            }

            @Override
            public void onEventSendFailure(String event, int reason, String requestId, Throwable exception) {
                // 事件上报发送失败回调
                LogUtil.info("OceanEngine - onEventSendFailure: " + event + "-" + reason);
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("event_name", event);
                    jsonObj.put("reason", reason);
                    jsonObj.put("request_id", requestId);
                    jsonObj.put("error_msg", exception != null ? exception.getMessage() : "");
                    ADPlatformReportUtil.getInstance().submitEvent(20271, jsonObj.toString());
                } catch (JSONException e) {
                }
            }

            // Other errors are ignored: the flag stays as it is and no platform event is sent.
            @Override
            public void onOtherError(int i, Throwable throwable) {
                // other error
            }
        });

        return config;
    }


    /**
     * 渠道注册接口
     */
    public static void setRegister(String userId, boolean isSuccess) {
        // Until the SDK has reported success, the call is dropped and neither side receives a
        // register event.
        if (isInitialized) {
            LogUtil.info("OceanEngine - on event register");

            // 注册方式参数，用于区分渠道类型
            ConvertReportHelper.onEventRegister("wechat", isSuccess);

            // 平台注册上报
            ADPlatformReportUtil.getInstance().submitEvent(20262, userId);
        }
    }


    /**
     * 支付上报入口
     */
    public static void onPay(String sdkOrderId, int total_amount) {
        // 特殊渠道判断
        String discountMode = getRhParam("GW_DISCOUNT_MODE");
        // The checks run in order and the first match wins: discount mode, then dry run with a
        // token, then toutiaoHalfReport. For example, dry run with an empty token falls through to
        // the half-report check.
        if (Boolean.parseBoolean(discountMode)) {
            // 优惠券模式接管上报
            TTDiscountController.getInstance(mContext).queryPayments();
            LogUtil.info("OceanEngine - TTDiscountController takeover");
            return;
        }

        boolean gsDryRunStatus = DybCommonInfo.getCommonInfo().isGravityDryRunMode();
        // With dry run on and a token present, nothing goes to BDConvert and no platform event is
        // sent.
        if (gsDryRunStatus && !TextUtils.isEmpty(DybCommonInfo.getCommonInfo().getGravityAccessToken())) {
            LogUtil.info("OceanEngine - gravity dryRunModel takeover");
            return;
        }
        String toutiaoHalfReport = getRhParam("toutiaoHalfReport");
        // On the control path no 20263 event is sent, and the purchase report depends on the
        // asynchronous response.
        if (Boolean.parseBoolean(toutiaoHalfReport)) {
            // 巨量添加控量流程
            reportControl(sdkOrderId, total_amount);
            LogUtil.info("OceanEngine - HalfReport takeover");
        } else {
            reportPay2Tt(sdkOrderId, total_amount);
            // 上报广告平台
            ADPlatformReportUtil.getInstance().submitEvent(20263, String.valueOf(total_amount));
        }
    }


    /**
     * 引擎支付上报接口
     */
    public static void ylCallPay(String sdkOrderId, int total_amount, boolean dryRunStatus) {
        // dryRunStatus only chooses between event 20265 and 20266; the BDConvert purchase is
        // reported in both cases.
        if (isInitialized) {
            LogUtil.info("OceanEngine - ylDryRunControl:" + dryRunStatus + "_" + total_amount);
            reportPay2Tt(sdkOrderId, total_amount);
            // 平台上报事件
            ADPlatformReportUtil.getInstance().submitEvent(dryRunStatus ? 20265 : 20266, String.valueOf(total_amount));
        }
    }

    /**
     * 国网控量支付上报
     */
    public static void gwCallPay(String sdkOrderId, int total_amount) {
        if (isInitialized) {
            LogUtil.info("OceanEngine - gwCallPay " + total_amount);
            reportPay2Tt(sdkOrderId, total_amount);
            // 平台上报事件
            ADPlatformReportUtil.getInstance().submitEvent(20264, String.valueOf(total_amount));
        }
    }

    /**
     * 头条支付上报
     */
    private static void reportPay2Tt(String sdkOrderId, int total_amount) {
        // This check also covers the path from onPostExecute, which reaches here without a check
        // of its own.
        if (isInitialized) {
            LogUtil.info("OceanEngine - on event purchase " + total_amount);
            // Only the amount changes between calls: content fields are empty, count is 1, payment
            // is "wechat", currency is "¥" and success is true; sdkOrderId is not passed on.
            ConvertReportHelper.onEventPurchase(
                    "",
                    "",
                    "",
                    1,
                    "wechat",
                    "¥",
                    true,
                    total_amount);
        }
    }

    /**
     * 巨量添加控量流程
     */
    private static void reportControl(final String sdkOrderId, final int total_amount) {
        final String url = "https://api-adfilter.example/v1.0/intercept";
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // A missing appId falls back to 100001 and a missing advChannel to 900076; a non-numeric
        // value makes Integer.parseInt throw out of onPay.
        int rhAppId = TextUtils.isEmpty(getRhParam("appId")) ? 100001 : Integer.parseInt(getRhParam("appId"));
        int rhChannel = TextUtils.isEmpty(getRhParam("advChannel")) ? 900076 : Integer.parseInt(getRhParam("advChannel"));
        params.put("appId", rhAppId);
        params.put("channel", rhChannel);
        params.put("subChannel", getRhParam("subChannel"));
        params.put("adPlatform", "900190007");
        params.put("dybAppId", DybCommonInfo.getCommonInfo().getAppId());
        params.put("dybChannel", DybCommonInfo.getCommonInfo().getChannel());
        params.put("dybSubChannel", DybCommonInfo.getCommonInfo().getSubChannel());
        params.put("money", total_amount);
        // The signature is computed before "sign" is added, so it does not cover itself;
        // LinkedHashMap keeps the keys in the order they were put.
        String sign = Http.signParams(params);
        params.put("sign", sign);
        final JSONObject json = new JSONObject(params);
        LogUtil.debug("OceanEngine - control req： " + json);
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                // strings[0] is the URL and strings[1] the JSON body, in the order given to
                // execute; this step runs off the main thread.
                return Http.doPostRequest4json(strings[0], strings[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                LogUtil.debug("OceanEngine - control resp： " + s);
                try {
                    JSONObject json = new JSONObject(s);
                    // If block is false, the server's money is reported (0 if the field is
                    // missing); if block is true, nothing is reported. For example,
                    // {"block":false,"money":600} against 1000 reports 600.
                    if (json.has("block")) {
                        if (!json.optBoolean("block")) {
                            // 控量放量
                            int money = json.optInt("money");
                            reportPay2Tt(sdkOrderId, money);
                        }
                    } else {
                        // 返回异常兜底上报
                        reportPay2Tt(sdkOrderId, total_amount);
                    }
                } catch (JSONException e) {
                    // 返回异常兜底上报
                    reportPay2Tt(sdkOrderId, total_amount);
                    LogUtil.debug("OceanEngine - control exception： " + e.getMessage());
                }
            }
        };
        // onPostExecute runs on the main thread, so reportPay2Tt is called from there.
        task.execute(url, json.toString());
    }


    /**
     * 自定义事件
     */
    public static void reportCustomEvent(Activity activity, String event,  JSONObject params) {
        // Both a successful SDK init and TT_CUSTOM_EVENT set to true are needed; params must be
        // non-null because toString is called on it.
        if (isInitialized && isOpenReport) {
            LogUtil.info("OceanEngine - on custom event " + event);
            ConvertReportHelper.onEventV3(event, params);
            ADPlatformReportUtil.getInstance().submitEvent(20267, params.toString());
        }
    }

    public static String getRhParam(String key) {
        try {
            // The integration factory is loaded by name; any reflection failure, such as a missing
            // class or method or a wrong type, is caught and "" is returned.
            Class<?> factoryClass = Class.forName("com.dorrivan.integrate.ComponentFactory");
            Object[] param = new Object[0];
            Object componentFactory = factoryClass.getMethod("getInstance").invoke(new Object(), param);
            // Passes the activity saved by init, so this reads null if init has not run yet.
            Object sdkConfigData = factoryClass.getMethod("getSDKConfigData", Context.class).invoke(componentFactory, new Object[] { mContext });
            String value = (String) sdkConfigData.getClass().getMethod("getValue", String.class).invoke(sdkConfigData, key);
            // A null or empty value becomes "", so callers using parseBoolean or isEmpty get false
            // or true instead of a null.
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
