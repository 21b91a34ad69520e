// Stand-in for the OAID SDK (com.sybs.tool), which cannot be had here: this device has no OAID
// provider, so every query answers an empty OAID on the main looper.
package com.sybs.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OaidHelper {

    private static OaidHelper instance;
    private boolean initialized;
    private String oaid = "";

    private OaidHelper() {
    }

    public static synchronized OaidHelper getInstance() {
        if (instance == null) {
            instance = new OaidHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        initialized = true;
        System.out.println("[stub OaidHelper] init");
    }

    public void getDeviceIds(Activity activity, final OnAppIdsUpdater listener) {
        System.out.println("[stub OaidHelper] getDeviceIds (initialized=" + initialized + "): no OAID on this device");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onIdsValid(oaid);
            }
        });
    }
}
