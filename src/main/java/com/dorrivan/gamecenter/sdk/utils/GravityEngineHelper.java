/*
 * Wraps the Gravity Engine analytics SDK and mirrors key events to ADPlatformReportUtil. init
 * reads two flags through getRhParam and returns early if there is no access token. Otherwise it
 * starts the engine with automatic tracking of six app event types and calls regGravity, which
 * initializes the engine with the Android id as client id. Only the success callback sets
 * isInitialized, and until then onRegisterSuccess, getCurrentClientId, reportCustomEvent and
 * payGravity do nothing or return empty. Success reports event 20251; registration, custom events
 * and payments report 20252, 20254 and 20253, and dry-run payments are also forwarded to
 * OceanEngineHelper.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.gravity.android.DryRunEventCallback;
import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;
import cn.gravity.android.oaid.OaidHelper;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GravityEngineHelper {

    public static final String VERSION_INFO = "GravityEngineSDK:5.0.16";
    private static GravityEngineHelper instance;

    private String accessToken;
    private String channel;
    /**
     * Static and built by init, then read later by the success callback when it reports 20251.
     */
    private static String platformParams = "";
    private boolean isOpenReport;

    private boolean isInitialized = false;

    private GravityEngineHelper() {

    }

    public static GravityEngineHelper getInstance() {
        if (instance == null) {
            instance = new GravityEngineHelper();
        }
        return instance;
    }

    private GravityEngineSDK gravityEngineSDK;

    public void init(final Activity context) {

        // Boolean.parseBoolean gives false for null or anything other than "true" in any case, so
        // a missing parameter turns custom events and debug mode off.
        isOpenReport = Boolean.parseBoolean(SdkUtil.getRhParam(context, "YL_CUSTOM_EVENT"));
        boolean debugMode = Boolean.parseBoolean(SdkUtil.getRhParam(context, "YL_DEBUG_MODE"));

        accessToken = DybCommonInfo.getCommonInfo().getGravityAccessToken();
        // channel is assigned nowhere else in this class, so it is "dyb" after every init.
        if (TextUtils.isEmpty(channel)) {
            channel = "dyb";
        }

        LogUtil.info("GravityEngine - " + VERSION_INFO);
        // Without a token, gravityEngineSDK stays null and isInitialized stays false, so every
        // later method stops at its guard.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        if (!TextUtils.isEmpty(DybCommonInfo.getCommonInfo().getOaid())) {
            // The OAID is handed to the Gravity helper before the engine is set up and started.
            OaidHelper.setOaid(context, DybCommonInfo.getCommonInfo().getOaid());
            LogUtil.info("GravityEngine - set oaid " + DybCommonInfo.getCommonInfo().getOaid());
        }

        // For example, token T with dry-run off, debug on and custom events off gives
        // "T_dyb_dryMode:false_debug:true_customEvent:false", which becomes the extendInfo of
        // event 20251.
        platformParams = accessToken + "_" + channel + "_dryMode:" + DybCommonInfo.getCommonInfo().isGravityDryRunMode() + "_debug:" + debugMode + "_customEvent:" + isOpenReport;

        GEConfig config = GEConfig.getInstance(context, accessToken);
        config.setMode(debugMode ? GEConfig.ModeEnum.DEBUG : GEConfig.ModeEnum.NORMAL);
        gravityEngineSDK = GravityEngineSDK.setupAndStart(config);
        List<GravityEngineSDK.AutoTrackEventType> typeList = new ArrayList<>(0);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_START);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_END);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        gravityEngineSDK.enableAutoTrack(typeList);
        // The Android id serves as the client id, and regGravity passes it twice to initialize.
        regGravity(SdkUtil.getAndroidId());
    }

    private void regGravity(String clientId) {
        LogUtil.info("GravityEngine - init with " + accessToken + "_" + clientId + "_" + channel);
        gravityEngineSDK.initialize(accessToken,
                clientId,
                clientId,
                channel, new InitializeCallback() {
                    @Override
                    public void onFailed(String errorMessage, JSONObject initializeRegisterBody) {
                        // After a failure, the guarded methods stay inert; nothing in this class
                        // retries initialization.
                        isInitialized = false;
                        LogUtil.info("GravityEngine - init failed " + errorMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject responseBody, JSONObject initializeRegisterBody) {
                        isInitialized = true;
                        LogUtil.info("GravityEngine - init succeed");

                        Handler handler = new Handler(Looper.getMainLooper());
                        // Posted to the main looper with a 2 ms delay, so the report, and any
                        // first creation of ADPlatformReportUtil, happens on the main thread after
                        // this callback returns.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ADPlatformReportUtil.getInstance().submitEvent(20251, platformParams);
                            }
                        }, 2);
                    }
                },
                true);
    }

    /**
     * Sends the engine's register event, then event 20252 with the uid as its extendInfo.
     */
    public void onRegisterSuccess(String uid) {
        if (!isInitialized) {
            return;
        }
        gravityEngineSDK.trackRegisterEvent();
        LogUtil.info("GravityEngine - trackRegisterEvent " + uid);
        ADPlatformReportUtil.getInstance().submitEvent(20252, uid);
    }

    /**
     * Returns an empty string, not null, until initialization has succeeded.
     */
    public String getCurrentClientId() {
        if (!isInitialized) {
            return "";
        }
        return gravityEngineSDK.getCurrentClientId();
    }


    public void reportCustomEvent(String eventName, JSONObject eventParams) {
        if (!isInitialized) {
            return;
        }
        // Gravity and the ad platform receive the event only when YL_CUSTOM_EVENT was "true";
        // eventParams must be non-null because its toString is sent.
        if (isOpenReport) {
            gravityEngineSDK.track(eventName, eventParams);
            ADPlatformReportUtil.getInstance().submitEvent(20254, eventParams.toString());
        }
    }

    public void payGravity(int price, String orderId) {
        if (!isInitialized) {
            return;
        }
        // The currency, item and payment method are fixed literals. The returned trace id
        // identifies this payment in the dry-run call below.
        String payTraceId = gravityEngineSDK.trackPayEvent(price, "CNY", orderId, "元宝", "微信");
        LogUtil.info("GravityEngine - trackPayEvent " + payTraceId);
        ADPlatformReportUtil.getInstance().submitEvent(20253, String.valueOf(price));

        // The dry-run flag is read from DybCommonInfo on every payment, not from the value
        // captured in platformParams at init.
        if (DybCommonInfo.getCommonInfo().isGravityDryRunMode()){
            JSONObject otherParams = new JSONObject();
            gravityEngineSDK.dryRunEventWithCallback(payTraceId, otherParams,new DryRunEventCallback() {

                //支付调用的回调
                @Override
                public void onTrackPay(String mediaName, int micros, String draftOrderId, JSONObject mediaExtras) {
                    LogUtil.info("GravityEngine - dryRunEventWithCallback onTrackPay" + mediaName + " " + micros + " " + draftOrderId);
                    if (mediaName.equals("bytedance")){
                        // Integer division truncates, so 12345 becomes 123, which is passed to
                        // ylCallPay with the flag true.
                        int ttPrice = micros / 100;
                        OceanEngineHelper.ylCallPay(orderId, ttPrice, true);
                    } else if (mediaName.equals("tencent")) {
                    }
                }

                //当激活事件命中时，进行回调
                @Override
                public void onTrackKeyActive(String mediaName, String draftOrderId, JSONObject mediaExtras) {
                    LogUtil.info("GravityEngine - dryRunEventWithCallback onTrackKeyActive" + mediaName + "_" + draftOrderId);
                }

                //错误回调
                @Override
                public void onFailed(String message) {
                    LogUtil.info("GravityEngine - dryRunEventWithCallback failed " + message);
                    // On failure the order is still forwarded, with the flag false and the
                    // caller's price divided by 100; for example, 600 becomes 6.
                    int ttPrice = price / 100;
                    OceanEngineHelper.ylCallPay(orderId, ttPrice, false);
                }

                @Override
                public void onEmpty() {
                    LogUtil.info("GravityEngine - dryRunEventWithCallback onEmpty" );
                }
            });
        }
    }

}
