/*
 * Sends ad-attribution events to a logging server as signed POST requests. The singleton's
 * constructor reads the server URL, app id, signing key and channel values once, through
 * SdkUtil.getRhParam on DybSdkMatrix.getActivity() and through DybCommonInfo, and caches them in
 * static fields. The first getInstance call should therefore come after DybSdkMatrix.init has
 * stored an Activity. submitEvent returns early when SDKDYB has logging off; otherwise it gathers
 * device and channel fields into an ordered map. request then adds an MD5 signature and posts the
 * form-encoded string on a new thread.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.net.Http;
import com.dorrivan.integrate.api.SDKDYB;

import java.util.LinkedHashMap;

public class ADPlatformReportUtil {

    private static ADPlatformReportUtil instance = null;
    private static String rhUrl;
    private static String rhAppId;
    private static String rhAppKey;
    private static String rhChannel;
    private static String rhSubChannel;
    private static String jyAppId;
    private static String jyChannel;
    private static String jySubChannel;
    private static String packageName;

    private ADPlatformReportUtil() {
        rhUrl = SdkUtil.getRhParam(DybSdkMatrix.getActivity(), "logUrl");
        rhAppId = SdkUtil.getRhParam(DybSdkMatrix.getActivity(), "appId");
        rhAppKey = SdkUtil.getRhParam(DybSdkMatrix.getActivity(), "logKey");
        rhChannel = SdkUtil.getRhParam(DybSdkMatrix.getActivity(), "advChannel");
        rhSubChannel = SdkUtil.getRhParam(DybSdkMatrix.getActivity(), "subChannel");
        // The sub-channel falls back to the ad channel when it is null or empty, so subChannel is
        // blank only if advChannel is blank too.
        if (TextUtils.isEmpty(rhSubChannel)) {
            rhSubChannel = rhChannel;
        }
        jyAppId = DybCommonInfo.getCommonInfo().getAppId();
        jyChannel = DybCommonInfo.getCommonInfo().getChannel();
        jySubChannel = DybCommonInfo.getCommonInfo().getSubChannel();
        packageName = SdkUtil.getPackageName(DybSdkMatrix.getActivity());
    }

    public static ADPlatformReportUtil getInstance() {
        if (instance == null) {
            instance = new ADPlatformReportUtil();
        }
        return instance;
    }

    /**
     * @param code 事件ID（20251 初始化回传，20252 注册回传，20253 支付回传，20254 自定义事件）
     */
    public void submitEvent(int code, String eventParams) {
        // The flag is checked on every call rather than at construction, so changing it affects
        // later events.
        if (!SDKDYB.getInstance().isReportLog()) {
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("oaid", DybCommonInfo.getCommonInfo().getOaid());
        params.put("androidId", SdkUtil.getAndroidId());
        params.put("deviceId", DybCommonInfo.getCommonInfo().getDeviceId());
        params.put("appId", rhAppId);
        params.put("advChannel", rhChannel);
        params.put("subChannel", rhSubChannel);
        params.put("dybAppId", jyAppId);
        params.put("dybChannel", jyChannel);
        params.put("dybSubChannel", jySubChannel);
        // eventParams must be non-null. Callers pass the platformParams summary for 20251, a uid
        // for 20252, a price string for 20253 and JSON text for 20254.
        params.put("extendInfo", eventParams.toString());
        params.put("packageName", packageName);
        params.put("code",  String.valueOf(code));
        params.put("model", android.os.Build.MODEL);
        params.put("operatorOs", android.os.Build.VERSION.RELEASE);
        params.put("network", "0");
        // This duplicates deviceId under a second key, and it is this key, not deviceId, that the
        // signature uses.
        params.put("device", DybCommonInfo.getCommonInfo().getDeviceId());
        request(params);
    }



    private void request(LinkedHashMap<String, Object> map) {
        // The path is appended with no separator, so rhUrl has to end with one for the URL to be
        // well formed.
        String url = rhUrl + "submit/eventTrack";
        // The signature input is appId, advChannel, packageName, device and code concatenated in
        // that order, followed by the key. The empty string forces string concatenation, and a
        // null value appears as the text "null".
        String beSignedString = map.get("appId") + "" + map.get("advChannel") + map.get("packageName") + map.get("device") + String.valueOf(map.get("code")) + rhAppKey;
        String sign = DybAdUtils.encodeByMD5(beSignedString);
        // sign is added after hashing so it is not part of its own input; the LinkedHashMap keeps
        // it as the last parameter.
        map.put("sign", sign);
        final String req = Http.buildUrlOrParams("", map);
        LogUtil.debug("Req:" + req);
        // The post runs on a fresh thread so the caller, possibly the main thread, is not blocked,
        // and nothing reads its outcome back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Http.doPostRequest(url, req);
            }
        }).start();

    }
}
