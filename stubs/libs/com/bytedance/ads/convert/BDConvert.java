// Stand-in for the ad conversion SDK entry point (com.bytedance.ads.convert.BDConvert), which
// cannot be had here: init keeps the config and reports success through its lifecycle callback.
package com.bytedance.ads.convert;

import android.app.Application;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {

    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvertConfig config;
    private Application application;

    private BDConvert() {
    }

    public void init(Application application, BDConvertConfig config) {
        this.application = application;
        this.config = config;
        System.out.println("[stub BDConvert] init, enableLog=" + config.isEnableLog());
        if (config.getLifecycleCallback() != null) {
            config.getLifecycleCallback().onInitSuccess();
        }
    }

    /** The config given to init, or null before init. */
    public BDConvertConfig getConfig() {
        return config;
    }
}
