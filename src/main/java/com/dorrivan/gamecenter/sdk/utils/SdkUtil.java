package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.integrate.ComponentFactory;

public class SdkUtil {

    public static void toast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Activity activity, int resId) {
        toast(activity, activity.getString(resId));
    }

    public static void toast(String msg) {
        toast(DybSdkMatrix.getActivity(), msg);
    }

    /**
     * 仅调试模式（初始化参数 debug）下提示
     */
    public static void toastDebug(Activity activity, String msg) {
        if (DybCommonInfo.getCommonInfo().isPrintLog()) {
            toast(activity, msg);
        }
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(DybSdkMatrix.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isScreenLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getPackageName(Activity activity) {
        return activity.getPackageName();
    }

    public static String getAppName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    /**
     * 读取融合层（dyb_config.properties）配置，未配置时返回 ""
     */
    public static String getRhParam(Activity activity, String key) {
        String value = ComponentFactory.getInstance().getSDKConfigData(activity).getValue(key);
        return value == null ? "" : value;
    }

    public static boolean isWeixinAvailable(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码：6-20 位字母或数字
     */
    public static boolean isPassWord(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,20}");
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
