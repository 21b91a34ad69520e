package com.dorrivan.gamecenter.sdk.newdlg;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * SDK弹窗基类：默认无标题栏
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
