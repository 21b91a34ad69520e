// Stand-in for the project's wrapper of the JPush SDK, which cannot be had here: it keeps the
// init state and the app badge number, and logs each call.
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.content.Context;

public class JGPushUtil {

    private static boolean initialized;
    private static boolean debug;
    private static int badgeNumber;

    public static void init(Activity activity, boolean isDebug) {
        initialized = true;
        debug = isDebug;
        LogUtil.info("[stub JGPushUtil] init debug=" + debug);
    }

    public static void resetBadgeNumber(Context context) {
        badgeNumber = 0;
        LogUtil.info("[stub JGPushUtil] resetBadgeNumber (initialized=" + initialized + ", badge=" + badgeNumber + ")");
    }
}
