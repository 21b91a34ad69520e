package com.dorrivan.gamecenter.sdk.utils;

import android.util.Log;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;

public class LogUtil {

    private static final String TAG = "DYB_SDK";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * 仅在初始化参数开启调试（printLog）时输出
     */
    public static void debug(String msg) {
        if (DybCommonInfo.getCommonInfo().isPrintLog()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
