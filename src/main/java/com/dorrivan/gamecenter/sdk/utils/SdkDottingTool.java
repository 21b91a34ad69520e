package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.integrate.api.SDKDYB;

/**
 * SDK 流程打点，交给 ADPlatformReportUtil 上报
 */
public class SdkDottingTool {

    private static SdkDottingTool instance;

    public static SdkDottingTool getInstance() {
        if (instance == null) {
            instance = new SdkDottingTool();
        }
        return instance;
    }

    public static SdkDottingTool getInstance(Activity activity) {
        return getInstance();
    }

    public void report(int code) {
        report(code, "");
    }

    public void report(int code, String msg) {
        // 上报开启后才建 ADPlatformReportUtil：它只在创建时读一次 DybCommonInfo（此时已由初始化填好）
        if (DybSdkMatrix.getActivity() != null && SDKDYB.getInstance().isReportLog()) {
            ADPlatformReportUtil.getInstance().submitEvent(code, msg == null ? "" : msg);
        }
    }
}
