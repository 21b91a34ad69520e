/*
 * Shows the privacy agreement as a non-cancelable dialog whose title and text come from
 * PrivacyStateUtil; if getPrivacyConfig has not succeeded first, both are empty. Agreement is
 * stored as a SharedPreferences boolean, and canShow reads it to decide whether to prompt.
 * Agreeing saves the flag and then calls the confirm listener. Refusing finishes the hosting
 * activity without saving anything.
 */
package com.dorrivan.integrate.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorrivan.integrate.util.LogUtil;

/**
 * 隐私协议弹窗：同意后记录并回调，不同意则关闭游戏页面
 */
public class PrivacyAgreementPromptDlg extends DialogFragment {

    private static final String SP_NAME = "dyb_privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Optional; when it is null, agreement is still saved but nobody is notified.
     */
    private PrivacyConfirmListener mConfirmListener;

    /**
     * Stays true until the user agrees once, because refusal writes nothing and so the prompt
     * returns on the next check.
     */
    public static boolean canShow(Activity activity) {
        return !activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public void setConfirmListener(PrivacyConfirmListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Blocks back presses and outside taps, so the only way out is one of the two buttons.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(PrivacyStateUtil.getTitle())
                .setMessage(PrivacyStateUtil.getContent())
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.info("privacy agreed");
                        // apply updates the in-memory preferences immediately and writes to disk
                        // in the background, so canShow sees the agreement right away.
                        getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                                .putBoolean(KEY_AGREED, true).apply();
                        if (mConfirmListener != null) {
                            mConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.info("privacy refused");
                        getActivity().finish();
                    }
                })
                .create();
    }
}
