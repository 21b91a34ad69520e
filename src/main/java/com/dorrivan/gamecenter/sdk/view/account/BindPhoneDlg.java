/*
 * Dialog that hosts a RegisterView in bind-phone mode and acts as its listener. Only when binding
 * succeeds does it mark the stored user as bound, save it, report login success and close.
 */
package com.dorrivan.gamecenter.sdk.view.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.manager.SdkManager;
import com.dorrivan.gamecenter.sdk.newdlg.BaseDialogFragment;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;

import java.util.HashMap;

/**
 * 登录后绑定手机号弹窗，绑定成功后才通知游戏登录成功
 */
public class BindPhoneDlg extends BaseDialogFragment implements AccountOperateListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing this dialog as the listener routes the view's success to actionFinish below.
        View view = new RegisterView(getActivity(), this, "BIND_PHONE");
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(30, 30, 30, 30);
        return view;
    }

    /**
     * 绑定成功
     */
    @Override
    public void actionFinish() {
        // Expects the caller to have put the user under the "userInfo" argument key; that same
        // object is updated, saved and then reported.
        UserInfo userInfo = (UserInfo) getArguments().getSerializable("userInfo");
        userInfo.setIsBinding(1);
        UserAccountUtil.saveAccount(userInfo);
        SdkManager.notifyLoginSuccess(getActivity(), userInfo);
        dismissAllowingStateLoss();
    }

    @Override
    public void showDialog(String dialogName, HashMap<String, Object> args) {
        // 绑定界面不弹其他窗口
    }

    @Override
    public void changeView(String viewName) {
        // 绑定界面不切换
    }
}
