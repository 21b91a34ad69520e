/*
 * Device identifiers and app info as strings. The device ID prefers the OAID from DybCommonInfo
 * and falls back to the Android ID. IMEI is always "". IP is a static value that only setIp
 * changes.
 */
package com.dorrivan.integrate.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;

/**
 * 设备信息
 */
public class DeviceUtil {

    private static String ip = "";

    /**
     * 有 OAID 时用 OAID，否则用 Android ID
     */
    public static String getDeviceId(Context context) {
        String oaid = getOaid();
        // Both null and empty OAID fall back, and the result is "" if the Android ID is also null.
        return TextUtils.isEmpty(oaid) ? getAndroidId(context) : oaid;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 应用无权读取 IMEI（Android 10 起），返回 ""
     */
    public static String getImei() {
        return "";
    }

    public static String getOaid() {
        String oaid = DybCommonInfo.getCommonInfo().getOaid();
        return oaid == null ? "" : oaid;
    }

    public static String getIp() {
        return ip;
    }

    public static void setIp(String ip) {
        DeviceUtil.ip = ip;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure returns "" instead of throwing.
            return "";
        }
    }
}
