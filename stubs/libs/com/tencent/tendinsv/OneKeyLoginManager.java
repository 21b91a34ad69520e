// Stand-in for the one-key (carrier) phone login SDK (com.tencent.tendinsv), which cannot be had
// here: this device has no SIM, so getting the phone info fails (status 1023, not the 1022 success).
package com.tencent.tendinsv;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tendinsv.listener.GetPhoneInfoListener;

public class OneKeyLoginManager {

    public static final int STATUS_NO_SIM = 1023;
    private static OneKeyLoginManager instance;
    private int requests;

    private OneKeyLoginManager() {
    }

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        requests++;
        System.out.println("[stub OneKeyLoginManager] getPhoneInfo #" + requests + ": no SIM");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(STATUS_NO_SIM, "{\"innerCode\":" + STATUS_NO_SIM + ",\"innerDesc\":\"no SIM\"}");
            }
        });
    }
}
