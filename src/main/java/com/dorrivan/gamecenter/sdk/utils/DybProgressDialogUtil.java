package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DybProgressDialogUtil {

    private static ProgressDialog mDialog;

    public static void showProgressDialogUtil(Activity activity) {
        dismissDialog();
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage("加载中...");
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
