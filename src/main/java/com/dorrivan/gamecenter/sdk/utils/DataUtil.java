package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 初始化下发的开关等数据（SharedPreferences "dyb_sdk_data"）
 */
public class DataUtil {

    static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("dyb_sdk_data", Context.MODE_PRIVATE);
    }

    public static void saveShowVerifyCode(Context context, boolean show) {
        sp(context).edit().putBoolean("open_verify_code", show).apply();
    }

    public static void saveShowFloatWindow(Context context, boolean show) {
        sp(context).edit().putBoolean("open_float_window", show).apply();
    }

    public static boolean isShowFloatWindow(Context context) {
        return sp(context).getBoolean("open_float_window", false);
    }

    public static void saveDebugMode(Context context, boolean debug) {
        sp(context).edit().putBoolean("debug_mode", debug).apply();
    }

    /**
     * 实名认证开关，UserAuthUtils 读取同一个 key
     */
    public static void saveAuth(Context context, boolean openAuth) {
        sp(context).edit().putBoolean("open_auth", openAuth).apply();
    }

    public static void saveFloatWindowConfig(Context context, String config) {
        sp(context).edit().putString("float_window_config", config).apply();
    }

    public static void saveServerTime(Context context, String time) {
        sp(context).edit().putString("server_time", time).apply();
    }
}
