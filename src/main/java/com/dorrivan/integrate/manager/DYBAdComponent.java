// Stand-in for the ad network SDK, which cannot be had here: init succeeds once the SDK is
// initialized, and a video ad shows, completes and closes at once.
package com.dorrivan.integrate.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LogUtil;

/**
 * 广告组件（激励视频）
 */
public class DYBAdComponent {

    /**
     * Created lazily and shared by all callers.
     */
    private static DYBAdComponent instance;

    /**
     * Set once init succeeds and never cleared in this class; showVideoAd refuses to run until it
     * is true.
     */
    private boolean adInitialized;

    private DYBAdComponent() {
    }

    public static synchronized DYBAdComponent getInstance() {
        if (instance == null) {
            instance = new DYBAdComponent();
        }
        return instance;
    }

    /**
     * The no-argument init only logs and leaves adInitialized false, so the Activity overload is
     * still needed before showing ads.
     */
    public void init() {
        LogUtil.info("init ad component");
    }

    public void init(Activity activity, DybAdInitCallback callback) {
        // SDKHelper.initSuccess must have run first; otherwise the callback gets onFail
        // synchronously and adInitialized stays false.
        if (!SDKHelper.isInitSuccess()) {
            LogUtil.info("ad init failed: SDK not initialized");
            callback.onFail("SDK尚未初始化");
            return;
        }
        adInitialized = true;
        LogUtil.info("ad init success");
        callback.onSuccess();
    }

    public void showVideoAd(Activity activity, final DybVideoAdCallback callback) {
        if (!adInitialized) {
            LogUtil.info("video ad failed: ad not initialized");
            callback.onAdFailed("广告SDK尚未初始化");
            return;
        }
        LogUtil.info("show video ad");
        // The callbacks run later on the main thread, never inside showVideoAd itself, so callers
        // get no callback before this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                callback.onAdShow();
                callback.onAdComplete();
                // The close duration is elapsed milliseconds divided by 1000 with integer
                // division, e.g. 1500 ms gives 1 and 999 ms gives 0.
                callback.onAdClosed((int) ((System.currentTimeMillis() - start) / 1000));
            }
        });
    }
}
