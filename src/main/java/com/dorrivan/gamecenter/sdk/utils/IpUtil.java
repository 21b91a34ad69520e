package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;

public class IpUtil {

    public static void saveIp(Context context, String ip) {
        DataUtil.sp(context).edit().putString("ip", ip).apply();
    }
}
