package com.dorrivan.gamecenter.sdk.newdlg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.manager.SdkManager;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.gamecenter.sdk.view.account.AccountOperateDialog;

/**
 * 自动登录弹窗：1.5秒后用保存的账号自动登录，期间可切换账号
 */
public class AutoLoginDlg extends BaseDialogFragment {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mCancelled;

    private final Runnable autoLogin = new Runnable() {
        @Override
        public void run() {
            final Activity activity = getActivity();
            UserAction.doAutoLogin(getArguments().getString("name"), getArguments().getString("verifyToken"), new UserActionListener() {
                @Override
                public void onSuccess(Object result) {
                    if (mCancelled) {
                        return;
                    }
                    LogUtil.info("auto login succeed");
                    SdkManager.onUserLoginSuccess(activity, (UserInfo) result, false);
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFailed(Object result) {
                    if (mCancelled) {
                        return;
                    }
                    LogUtil.info("auto login failed " + result);
                    SdkUtil.toast(activity, (String) result);
                    showAccountDialog(activity);
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayout("dyb_simple_dlg"), container, false);
        view.findViewById(ResourceUtil.getId("dyb_dlg_title")).setVisibility(View.GONE);
        ((TextView) view.findViewById(ResourceUtil.getId("dyb_dlg_message"))).setText(getArguments().getString("name") + " 正在登录...");
        TextView button = view.findViewById(ResourceUtil.getId("dyb_dlg_button"));
        button.setText("切换账号");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelled = true;
                mHandler.removeCallbacks(autoLogin);
                showAccountDialog(getActivity());
            }
        });
        mHandler.postDelayed(autoLogin, 1500);
        return view;
    }

    private void showAccountDialog(Activity activity) {
        dismissAllowingStateLoss();
        FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), new AccountOperateDialog(), "AccountOperateDialog");
    }
}
