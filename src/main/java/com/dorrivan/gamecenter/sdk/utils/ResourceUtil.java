package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 按名称查找资源 id（应用包名下）
 */
public class ResourceUtil {

    private static Context mContext;

    public static void init(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(String name) {
        return getIdentifier(mContext, name, "layout");
    }

    public static int getLayout(String name, Activity activity) {
        return getIdentifier(activity, name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(mContext, name, "id");
    }

    public static int getString(String name) {
        return getIdentifier(mContext, name, "string");
    }

    public static int getStyle(String name) {
        return getIdentifier(mContext, name, "style");
    }

    public static int getColor(String name) {
        return getIdentifier(mContext, name, "color");
    }
}
