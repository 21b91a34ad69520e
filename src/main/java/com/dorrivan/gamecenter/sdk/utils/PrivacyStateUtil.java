package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 记录账号是否已同意隐私协议
 */
public class PrivacyStateUtil {

    public static void saveUserPrivacyState(Activity activity, String userName, boolean agreed) {
        activity.getSharedPreferences("dyb_privacy", Context.MODE_PRIVATE).edit()
                .putBoolean("privacy_" + userName, agreed).apply();
    }
}
