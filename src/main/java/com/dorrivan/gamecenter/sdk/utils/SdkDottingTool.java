package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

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
        if (DybSdkMatrix.getActivity() != null) {
            ADPlatformReportUtil.getInstance().submitEvent(code, msg == null ? "" : msg);
        }
    }
}
