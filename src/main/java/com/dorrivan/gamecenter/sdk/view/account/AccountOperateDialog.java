package com.dorrivan.gamecenter.sdk.view.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.manager.SdkManager;
import com.dorrivan.gamecenter.sdk.newdlg.BaseDialogFragment;

import java.util.HashMap;

/**
 * 账号登录/注册弹窗，承载各账号操作view
 */
public class AccountOperateDialog extends BaseDialogFragment implements AccountOperateListener {
    private final HashMap<String, BaseOperateView> mViews = new HashMap<>();
    private FrameLayout mContent;
    private TextView mBackTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(30, 20, 30, 30);
        mBackTv = new TextView(getActivity());
        mBackTv.setText("< 返回");
        mBackTv.setPadding(0, 10, 0, 10);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeView("NORMAL_LOGIN");
            }
        });
        mContent = new FrameLayout(getActivity());
        root.addView(mBackTv);
        root.addView(mContent);
        changeView("NORMAL_LOGIN");
        return root;
    }

    @Override
    public void changeView(String viewName) {
        BaseOperateView view = mViews.get(viewName);
        if (view == null) {
            if ("NORMAL_LOGIN".equals(viewName)) {
                view = new NormalLoginView(getActivity(), this);
            } else if ("PHONE_LOGIN".equals(viewName)) {
                view = new PhoneLoginView(getActivity(), this);
            } else {
                view = new RegisterView(getActivity(), this, viewName);
            }
            mViews.put(viewName, view);
        }
        mContent.removeAllViews();
        mContent.addView(view);
        view.clearInput();
        mBackTv.setVisibility("NORMAL_LOGIN".equals(viewName) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showDialog(String dialogName, HashMap<String, Object> args) {
        if (!"GUEST_REGISTER_SUCCESS".equals(dialogName)) {
            return;
        }
        final Activity activity = getActivity();
        final UserInfo userInfo = (UserInfo) args.get("userInfo");
        new AlertDialog.Builder(activity)
                .setTitle("注册成功")
                .setMessage("账号：" + userInfo.getName() + "\n密码：" + userInfo.getPwd() + "\n请牢记您的账号和密码")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserAction.reportAdRegister(userInfo);
                        SdkManager.onUserLoginSuccess(activity, userInfo, true);
                    }
                })
                .show();
    }

    @Override
    public void actionFinish() {
        dismissAllowingStateLoss();
    }
}
