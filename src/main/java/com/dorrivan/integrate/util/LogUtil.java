package com.dorrivan.integrate.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * 融合 SDK 日志；每行同时交给 LocalLogUtil 保存
 */
public class LogUtil {

    private static final String TAG = "DYB_RH";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
        LocalLogUtil.getInstance().addLog("I", msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
        LocalLogUtil.getInstance().addLog("D", msg);
    }

    public static void toast(final Activity activity, final String msg) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
