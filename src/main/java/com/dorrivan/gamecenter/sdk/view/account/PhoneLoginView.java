/*
 * Shows the phone-number and SMS-code login screen. The get-code button checks the number format
 * and requests a code; on success a 60-second countdown keeps that button unclickable and shows
 * the remaining seconds, then restores it. Confirm checks the code, the number and privacy consent
 * before sending both to the phone login call. Success records the login mode, reports new or
 * registered users and hands the user to SdkManager before finishing; clearInput empties both
 * fields.
 */
package com.dorrivan.gamecenter.sdk.view.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorrivan.gamecenter.sdk.utils.SdkDottingTool;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

public class PhoneLoginView extends BaseOperateView {


    private EditText mPhoneNumEt;
    private EditText mCodeEt;
    private TextView mGetCodeTv;
    private TextView mConfirmTv;


    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String verifyCode = mCodeEt.getText().toString().trim();
            final String phone = mPhoneNumEt.getText().toString().trim();
            // The code is checked before the number, so an empty code is reported even when the
            // number is also wrong.
            if (TextUtils.isEmpty(verifyCode)) {
                SdkUtil.toast(mContext, "请输入验证码");
                return;
            }
            if (!SdkUtil.isPhoneNumber(mPhoneNumEt.getText().toString().trim())) {
                SdkUtil.toast(mContext.getString(ResourceUtil.getString("dyb_web_mobleformat_error")));
                return;
            }
            if (!isPrivacyConfirmed()) {
                return;
            }
            // Stays unclickable until either callback re-enables it; both callbacks also dismiss
            // the progress dialog.
            mConfirmTv.setClickable(false);
            UserAction.doPhoneVerifyLogin(phone, verifyCode, new UserActionListener() {
                @Override
                public void onSuccess(Object obj) {
                    SdkDottingTool.getInstance().report(85);
                    mConfirmTv.setClickable(true);
                    DybProgressDialogUtil.dismissDialog();
                    UserInfo userInfo = (UserInfo) obj;

                    //记录最后一次登录的方式，2：普通登录
                    DybSdkConfig.getInstance().setLastLoginMode(2);
                    //上报新手注册
                    if (userInfo.isNewLogin() || userInfo.isRegister()) {
                        UserAction.reportAdRegister(userInfo);
                    }

                    SdkManager.onUserLoginSuccess(mContext, userInfo, false);
                    mOperateListener.actionFinish();
                }

                @Override
                public void onFailed(Object failedMsg) {
                    mConfirmTv.setClickable(true);
                    // failedMsg is cast to String both for the report and for the toast.
                    SdkDottingTool.getInstance().report(86, (String) failedMsg);
                    DybProgressDialogUtil.dismissDialog();
                    SdkUtil.toast(mContext, (String) failedMsg);
                }
            });
        }
    };


    View.OnClickListener getCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A bad number is rejected here, before any SMS request or event report is sent.
            if (!SdkUtil.isPhoneNumber(mPhoneNumEt.getText().toString().trim())) {
                String msg = mContext.getString(ResourceUtil.getString("dyb_web_mobleformat_error"));
                SdkUtil.toast(mContext, msg);
                return;
            }
            verifyCode();
        }
    };

    /**
     * Runs for 60 seconds with a one-second tick. A tick at l = 59000 shows 59 seconds; integer
     * division drops the fraction, so l = 58990 shows 58.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            mGetCodeTv.setText("剩余" + l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mGetCodeTv.setText("获取验证码");
            // Restores the label and clickability, so the next code request can be made once the
            // countdown ends.
            if (!mGetCodeTv.isClickable()) {
                mGetCodeTv.setClickable(true);
            }
        }
    };

    public PhoneLoginView(Activity activity, AccountOperateListener changeViewListener) {
        super(activity, changeViewListener);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(ResourceUtil.getLayout("dyb_phone_login_view", mContext), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // In a layout preview the view is added without child lookups, listeners or the creation
        // report.
        if (isInEditMode()) {
            addView(view);
            return;
        }

        mConfirmTv = view.findViewById(ResourceUtil.getId("dyb_phone_login_confirm"));
        mConfirmTv.setOnClickListener(confirmClickListener);

        mGetCodeTv = view.findViewById(ResourceUtil.getId("dyb_phone_login_getcode"));
        mGetCodeTv.setOnClickListener(getCodeListener);

        mPhoneNumEt = view.findViewById(ResourceUtil.getId("dyb_phone_login_number"));
        mCodeEt = view.findViewById(ResourceUtil.getId("dyb_phone_login_code"));

        addView(view);
        // Reported once per view creation, after the layout is attached.
        SdkDottingTool.getInstance().report(81);

    }

    private void verifyCode() {
        SdkDottingTool.getInstance().report(82);
        UserAction.sendSmsVerifyCode(2, mPhoneNumEt.getText().toString().trim(), new UserActionListener() {
            @Override
            public void onSuccess(Object obj) {
                SdkDottingTool.getInstance().report(83);
                // The countdown starts only while the button is clickable, and the button is then
                // disabled; a second success during the countdown does not restart it.
                if (mGetCodeTv.isClickable()) {
                    timer.start();
                    mGetCodeTv.setClickable(!mGetCodeTv.isClickable());
                }
            }

            @Override
            public void onFailed(Object failedMsg) {
                // The report includes the raw, untrimmed text of the number field along with the
                // failure message.
                SdkDottingTool.getInstance().report(84, mPhoneNumEt.getText().toString() + "获取验证码失败" + failedMsg);
                SdkUtil.toast(mContext, (String) failedMsg);
            }
        });
    }

    @Override
    protected void clearInput() {
        // Clears both fields but leaves any running countdown and its button state untouched.
        super.clearInput();
        mPhoneNumEt.setText("");
        mCodeEt.setText("");
    }
}
