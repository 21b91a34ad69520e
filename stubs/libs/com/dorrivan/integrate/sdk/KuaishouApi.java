// Stand-in for the project's wrapper of the Kuaishou ad-tracking SDK, which cannot be had here:
// it keeps the reported state and logs each call.
package com.dorrivan.integrate.sdk;

import android.app.Activity;

import com.dorrivan.integrate.util.LogUtil;

/**
 * Calls here only log. onOrderSubmit and onPay add to their totals only when setAvailable(true)
 * came before init, whereas the real wrapper passes calls on to the Kuaishou SDK.
 */
public class KuaishouApi {

    private static boolean available;
    private static boolean initialized;
    private static String appId;
    private static String appName;
    private static String channel;
    private static double orderTotal;
    private static double payTotal;

    private static boolean ready(String call) {
        LogUtil.info("[stub KuaishouApi] " + call + " (available=" + available + ", initialized=" + initialized + ")");
        return available && initialized;
    }

    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
        ready("setAvailable " + isAvailable);
    }

    public static void init(Activity activity, String id, String name, String ch) {
        appId = id;
        appName = name;
        channel = ch;
        initialized = available;
        ready("init appId=" + appId + ", appName=" + appName + ", channel=" + channel);
    }

    public static void onAppActive() {
        ready("onAppActive");
    }

    public static void onPageResume(Activity activity) {
        ready("onPageResume");
    }

    public static void onPagePause(Activity activity) {
        ready("onPagePause");
    }

    public static void onGameCreateRole(String roleName) {
        ready("onGameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        ready("onGameUpgradeRole " + level);
    }

    public static void onOrderSubmit(double money) {
        if (ready("onOrderSubmit " + money)) {
            orderTotal += money;
        }
    }

    public static void onPay(double money) {
        if (ready("onPay " + money)) {
            payTotal += money;
            LogUtil.info("[stub KuaishouApi] pay total " + payTotal + ", order total " + orderTotal);
        }
    }
}
