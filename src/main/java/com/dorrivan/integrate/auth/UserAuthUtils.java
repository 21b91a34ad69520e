/*
 * Two static checks. Anti-addiction counts as off unless the stored "open_auth" flag is true, and
 * landscape is read from the activity's current configuration.
 */
package com.dorrivan.integrate.auth;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class UserAuthUtils {

    /**
     * 防沉迷是否关闭：GW 初始化下发的 open_auth 保存在 "dyb_sdk_data" 中，未开启即关闭
     */
    public static boolean isClose(Activity activity) {
        return !activity.getSharedPreferences("dyb_sdk_data", Context.MODE_PRIVATE).getBoolean("open_auth", false);
    }

    public static boolean isScreenLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
