/*
 * Routes a payment either straight to SDKHelper.paySuccess or to DYBGWSDK.pay, depending on the
 * simulate setting. That setting is read from the config on each call, and DYBUserComponent reuses
 * it for its own choice.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.sdk.DYBGWSDK;
import com.dorrivan.integrate.util.LogUtil;

/**
 * 支付组件：调起渠道支付；模拟模式（配置 simulate=true）直接支付成功
 */
public class DYBPyComponent {

    private static DYBPyComponent instance;

    private DYBPyComponent() {
    }

    public static synchronized DYBPyComponent getInstance() {
        if (instance == null) {
            instance = new DYBPyComponent();
        }
        return instance;
    }

    public boolean isSimulate() {
        // Boolean.parseBoolean gives true only for the text true in any letter case, so a missing
        // key or any other value means real channel calls.
        return Boolean.parseBoolean(ComponentFactory.getInstance()
                .getSDKConfigData(SDKDYB.getInstance().getContext()).getValue("simulate"));
    }

    public void init() {
        LogUtil.info("init pay component, simulate=" + isSimulate());
    }

    public void py(Activity activity, PayParams params) {
        if (isSimulate()) {
            // In simulate mode no channel is contacted and the game's paySuccess fires
            // synchronously inside py.
            SDKHelper.paySuccess(params);
        } else {
            DYBGWSDK.getInstance().pay(activity, params);
        }
    }
}
