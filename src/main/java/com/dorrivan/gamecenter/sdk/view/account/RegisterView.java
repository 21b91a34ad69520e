/*
 * One form serves four modes, chosen by the mode string: phone registration, account registration,
 * password reset and phone binding. The constructor inflates the layout, hides fields and sets
 * texts for the mode, and wires the two buttons. sendCode requests an SMS code and starts a 60
 * second cooldown. confirm validates input for the mode, shows a progress dialog and calls the
 * matching UserAction request. On success it switches to the login view, finishes through the
 * listener, or logs the new user in and then finishes.
 */
package com.dorrivan.gamecenter.sdk.view.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.DybSdkConfig;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.manager.SdkManager;
import com.dorrivan.gamecenter.sdk.utils.DybProgressDialogUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

/**
 * 手机注册(PHONE_REGISTER)、账号注册(CUSTOM_REGISTER)、找回密码(RESET_PASSWORD)、绑定手机(BIND_PHONE)共用的view
 */
public class RegisterView extends BaseOperateView {
    /**
     * Fixed at construction; compared against the four mode strings and against the suffix
     * "_REGISTER".
     */
    private final String mMode;
    private EditText mAccountEt;
    private EditText mCodeEt;
    private EditText mPasswordEt;
    private TextView mGetCodeTv;

    /**
     * Counts 60 seconds in 1 second ticks, and the code button stays unclickable until onFinish.
     * With integer division, a tick at 59400 ms left shows 59.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            mGetCodeTv.setText("剩余" + l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mGetCodeTv.setText("获取验证码");
            mGetCodeTv.setClickable(true);
        }
    };

    public RegisterView(Activity activity, AccountOperateListener listener, String mode) {
        super(activity, listener);
        mMode = mode;
        View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayout("dyb_register_view", mContext), null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        TextView titleTv = view.findViewById(ResourceUtil.getId("dyb_reg_title"));
        TextView confirmTv = view.findViewById(ResourceUtil.getId("dyb_reg_confirm"));
        mAccountEt = view.findViewById(ResourceUtil.getId("dyb_reg_account"));
        mCodeEt = view.findViewById(ResourceUtil.getId("dyb_reg_code"));
        mPasswordEt = view.findViewById(ResourceUtil.getId("dyb_reg_password"));
        mGetCodeTv = view.findViewById(ResourceUtil.getId("dyb_reg_getcode"));
        // Modes not ending in _REGISTER (reset and bind) lose the privacy checkbox, so
        // BaseOperateView finds none when the view is attached.
        if (!mode.endsWith("_REGISTER")) {
            //只有注册需要勾选协议
            View cb = view.findViewById(ResourceUtil.getId("dyb_privacy_check"));
            ((ViewGroup) cb.getParent()).removeView(cb);
        }
        // Account registration hides the whole code row because it uses no SMS code. Phone
        // registration matches no branch and keeps the layout's default texts.
        if ("CUSTOM_REGISTER".equals(mode)) {
            titleTv.setText("账号注册");
            mAccountEt.setHint("请输入账号(6-20位字母开头的字母或数字)");
            view.findViewById(ResourceUtil.getId("dyb_reg_code_ll")).setVisibility(GONE);
            confirmTv.setText("注册并登录");
        } else if ("RESET_PASSWORD".equals(mode)) {
            titleTv.setText("找回密码");
            mPasswordEt.setHint("请输入新密码(6-20位字母或数字)");
            confirmTv.setText("重置密码");
        } else if ("BIND_PHONE".equals(mode)) {
            titleTv.setText("绑定手机号");
            // Binding sends no password, which is why confirm skips the password check in this
            // mode.
            mPasswordEt.setVisibility(GONE);
            confirmTv.setText("绑定");
        }
        mGetCodeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        confirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        addView(view);
    }

    /**
     * Shows the format error toast itself, so callers just return on false.
     */
    private boolean checkPhone(String phone) {
        if (!SdkUtil.isPhoneNumber(phone)) {
            SdkUtil.toast(mContext, mContext.getString(ResourceUtil.getString("dyb_web_mobleformat_error")));
            return false;
        }
        return true;
    }

    private void sendCode() {
        String phone = mAccountEt.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        // Request type is 1 for phone registration, 3 for reset, and 4 for every other mode. In
        // practice that means bind, since account registration hides the code button.
        int type = "PHONE_REGISTER".equals(mMode) ? 1 : "RESET_PASSWORD".equals(mMode) ? 3 : 4;
        UserAction.sendSmsVerifyCode(type, phone, new UserActionListener() {
            @Override
            public void onSuccess(Object obj) {
                // Clickable doubles as the flag that no countdown is running, so a second success
                // during the countdown does not restart the timer.
                if (mGetCodeTv.isClickable()) {
                    timer.start();
                    mGetCodeTv.setClickable(false);
                }
            }

            @Override
            public void onFailed(Object failedMsg) {
                SdkUtil.toast(mContext, (String) failedMsg);
            }
        });
    }

    /**
     * Checks run in order: the account or phone, then the code (not for account registration),
     * then the password (not for binding), then the privacy box (registration only). The first
     * failure toasts and returns before any request.
     */
    private void confirm() {
        String account = mAccountEt.getText().toString().trim();
        String code = mCodeEt.getText().toString().trim();
        String pwd = mPasswordEt.getText().toString().trim();
        boolean custom = "CUSTOM_REGISTER".equals(mMode);
        if (custom) {
            if (TextUtils.isEmpty(account)) {
                SdkUtil.toast(mContext, "请输入账号");
                return;
            }
        } else {
            if (!checkPhone(account)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                SdkUtil.toast(mContext, "请输入验证码");
                return;
            }
        }
        if (!"BIND_PHONE".equals(mMode) && !SdkUtil.isPassWord(pwd)) {
            SdkUtil.toast(mContext, mContext.getText(ResourceUtil.getString("dyb_web_passform_error")).toString());
            return;
        }
        if (mMode.endsWith("_REGISTER") && !isPrivacyConfirmed()) {
            return;
        }
        // The progress dialog shown here is dismissed in both listener branches.
        DybProgressDialogUtil.showProgressDialogUtil(mContext);
        UserActionListener listener = new UserActionListener() {
            @Override
            public void onSuccess(Object obj) {
                DybProgressDialogUtil.dismissDialog();
                if ("RESET_PASSWORD".equals(mMode)) {
                    SdkUtil.toast(mContext, "密码重置成功");
                    notifyChangeView("NORMAL_LOGIN");
                } else if ("BIND_PHONE".equals(mMode)) {
                    SdkUtil.toast(mContext, "绑定成功");
                    mOperateListener.actionFinish();
                } else {
                    // Registration modes expect the success object to be the new UserInfo.
                    UserInfo userInfo = (UserInfo) obj;
                    //记录最后一次登录的方式，2：普通登录
                    DybSdkConfig.getInstance().setLastLoginMode(2);
                    UserAction.reportAdRegister(userInfo);
                    SdkManager.onUserLoginSuccess(mContext, userInfo, true);
                    mOperateListener.actionFinish();
                }
            }

            @Override
            public void onFailed(Object failedMsg) {
                DybProgressDialogUtil.dismissDialog();
                SdkUtil.toast(mContext, (String) failedMsg);
            }
        };
        // Account registration passes the account, the password and an empty string. Phone
        // registration passes the account, the code and the password. The final else is reached
        // only in bind mode.
        if (custom) {
            UserAction.doRegister(2, account, pwd, "", listener);
        } else if ("PHONE_REGISTER".equals(mMode)) {
            UserAction.doRegister(1, account, code, pwd, listener);
        } else if ("RESET_PASSWORD".equals(mMode)) {
            UserAction.doFindPassword(account, code, pwd, listener);
        } else {
            UserAction.doBindPhone(account, code, listener);
        }
    }

    @Override
    protected void clearInput() {
        super.clearInput();
        mCodeEt.setText("");
        mPasswordEt.setText("");
    }
}
