/*
 * Shows the account-and-password login screen and drives login, guest registration and switches to
 * other account views. The constructor inflates the layout and wires the listeners, and which
 * register and phone links appear is decided from the login config read at that moment. Login and
 * quick register share one isClickEnable flag that a 3-second timer restores, so a click on either
 * blocks both until it fires. A successful login records the login mode, hands the user to
 * SdkManager and tells the operate listener to finish; the other links pass a view name to
 * notifyChangeView. clearInput refills both fields from the last stored account when the name box
 * is empty.
 */
package com.dorrivan.gamecenter.sdk.view.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.DybSdkConfig;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.manager.SdkManager;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.utils.DybProgressDialogUtil;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.OptionsAdapter;
import com.dorrivan.gamecenter.sdk.utils.OptionsListener;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkDottingTool;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账号、用户名登录view
 */
public class NormalLoginView extends BaseOperateView {
    private EditText mUserNameEt;
    private EditText mPasswordEt;
    private TextView mConfirmTv;
    private TextView mQkRegisterTv;
    private CheckBox cbShowPwd;
    private LinearLayout llUserName;
    /**
     * Built on the first history click by initPopupWindow and reused for every later click, so it
     * never reflects accounts added after that.
     */
    private PopupWindow userLoginHistoryWindow;

    /**
     * 是否允许点击，防止快速注册和登录按钮被重复点击
     */
    private boolean isClickEnable;

    /**
     * The flag is cleared and the timer started before the register mode is examined, so even a
     * mode matching neither branch locks both buttons for 3 seconds. Mode 1 registers a guest at
     * once and mode 2 switches to the custom register view; this listener is attached only when
     * the mode is not 0.
     */
    View.OnClickListener qkRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isClickEnable) {
                return;
            } else {
                isClickEnable = false;
                timer.start();
            }
            SdkDottingTool.getInstance().report(41);
            if (DybSdkConfig.getInstance().getLoginConfig().accountLogin.register == 1) {
                guestRegister();
            } else if (DybSdkConfig.getInstance().getLoginConfig().accountLogin.register == 2) {
                notifyChangeView("CUSTOM_REGISTER");
            }
        }
    };

    //定时器
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        // Ticks every second are ignored; the timer serves only as a delayed re-enable in
        // onFinish, 3 seconds after start.
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            isClickEnable = true;
        }
    };

    //显示登录密码监听
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The choice ignores isChecked and flips whatever transformation the field currently
            // has: plain text becomes masked, and anything else becomes plain.
            if (mPasswordEt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    };

    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String userName = mUserNameEt.getText().toString().trim();
            String pwd = mPasswordEt.getText().toString().trim();
            // Validation runs in this order: empty name, password format, privacy consent. Each
            // failure returns before the throttle, so rejected input never starts the 3-second
            // lock.
            if (TextUtils.isEmpty(userName)) {
                SdkUtil.toast(mContext, "请输入账号");
                return;
            }
            if (!SdkUtil.isPassWord(pwd)) {
                SdkUtil.toast(mContext, mContext.getText(ResourceUtil.getString("dyb_web_passform_error")).toString());
                return;
            }
            if (!isPrivacyConfirmed()) {
                return;
            }
            if (!isClickEnable) {
                return;
            } else {
                isClickEnable = false;
                timer.start();
            }

            // The button stays unclickable until one of the callbacks runs, and both callbacks
            // dismiss the progress dialog shown here.
            mConfirmTv.setClickable(false);
            DybProgressDialogUtil.showProgressDialogUtil(mContext);
            UserAction.doLoginServer(userName, pwd, new UserActionListener() {
                @Override
                public void onSuccess(Object response) {
                    mConfirmTv.setClickable(true);
                    DybProgressDialogUtil.dismissDialog();
                    // The response is cast to UserInfo; the mode is recorded and new or freshly
                    // registered users are reported before SdkManager takes over the login.
                    final UserInfo userInfo = (UserInfo) response;
                    //记录最后一次登录的方式，2：普通登录
                    DybSdkConfig.getInstance().setLastLoginMode(2);
                    //上报新手注册
                    if (userInfo.isNewLogin() || userInfo.isRegister()) {
                        UserAction.reportAdRegister(userInfo);
                    }
                    LogUtil.info("account login succeed");
                    SdkManager.onUserLoginSuccess(mContext, userInfo, false);
                    mOperateListener.actionFinish();

                }

                @Override
                public void onFailed(Object failedMsg) {
                    LogUtil.info("account login failed " + failedMsg);
                    mConfirmTv.setClickable(true);
                    DybProgressDialogUtil.dismissDialog();
                    // failedMsg is cast to String, so the login call is expected to report
                    // failures as text.
                    SdkUtil.toast(mContext, (String) failedMsg);
                }
            });
        }
    };

    View.OnClickListener userListListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            //弹出下拉历史用户快捷登录列表
            ArrayList<UserInfo> accounts = UserAccountUtil.getAccounts();
            // Accounts whose stored password is empty are gathered first and removed after the
            // loop, so the list is not changed while being indexed; only accounts with a password
            // stay in the dropdown.
            List<UserInfo> noPasswords = new ArrayList<>();
            //遍历所有历史账号，只显示密码不为空的账号
            for (int i = 0; i < accounts.size(); i++) {
                if (TextUtils.isEmpty(accounts.get(i).getPwd())) {
                    noPasswords.add(accounts.get(i));
                }
            }
            accounts.removeAll(noPasswords);

            // With no remaining account nothing opens. The window is built only when it does not
            // exist yet, so its rows come from the list of the first opening.
            if (accounts.size() > 0) {
                if (userLoginHistoryWindow == null) {
                    initPopupWindow(accounts);
                }
                // Anchored under the username row and shifted up by one pixel.
                userLoginHistoryWindow.showAsDropDown(llUserName, 0, -1);
            }
        }
    };

    public NormalLoginView(Activity activity, AccountOperateListener changeViewListener) {
        super(activity, changeViewListener);
        initView();
    }

    private void initView() {
        // Starts enabled so the first click on login or quick register goes through.
        isClickEnable = true;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(ResourceUtil.getLayout("dyb_normal_login_view", mContext), null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // In a layout preview the view is added without looking up children or reading SDK config,
        // so no listeners are attached there.
        if (isInEditMode()) {
            //编辑预览状态
            addView(view);
            return;
        }

        mConfirmTv = view.findViewById(ResourceUtil.getId("dyb_login_confirm"));
        llUserName = view.findViewById(ResourceUtil.getId("dyb_login_name_ll"));

        cbShowPwd = view.findViewById(ResourceUtil.getId("cb_show_pwd"));
        cbShowPwd.setOnCheckedChangeListener(onCheckedChangeListener);

        //历史用户登录弹出列表按钮
        ImageView imgUserList = view.findViewById(ResourceUtil.getId("dyb_login_user_list"));
        imgUserList.setOnClickListener(userListListener);

        // mQkRegisterTv is assigned only in this branch; within this class guestRegister, which
        // uses it, is reached only through qkRegisterListener, attached here too.
        if (DybSdkConfig.getInstance().getLoginConfig().accountLogin.register != 0) {
            mQkRegisterTv = view.findViewById(ResourceUtil.getId("dyb_login_quick_register"));
            mQkRegisterTv.setVisibility(VISIBLE);
            mQkRegisterTv.setOnClickListener(qkRegisterListener);
        }

        TextView phoneLoginTv = view.findViewById(ResourceUtil.getId("dyb_login_phone_login"));
        // Phone login takes precedence: the phone register row appears only when phone login is
        // not 1 and phone register is 1.
        if (DybSdkConfig.getInstance().getLoginConfig().phoneLogin.login == 1) {
            //可以手机登录
            phoneLoginTv.setVisibility(VISIBLE);
            phoneLoginTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyChangeView("PHONE_LOGIN");
                }
            });
        } else if (DybSdkConfig.getInstance().getLoginConfig().phoneLogin.register == 1) {
            view.findViewById(ResourceUtil.getId("dyb_login_register_ll")).setVisibility(VISIBLE);
            TextView registerTv = view.findViewById(ResourceUtil.getId("dyb_login_register"));
            registerTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyChangeView("PHONE_REGISTER");
                }
            });
        }

        TextView findPwTv = view.findViewById(ResourceUtil.getId("dyb_login_find_password"));
        findPwTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyChangeView("RESET_PASSWORD");
            }
        });
        mUserNameEt = view.findViewById(ResourceUtil.getId("dyb_login_username"));
        mUserNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            //切换用户名后，密码框置空
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the name, typed or set in code, clears the password, so code that
                // fills both fields must set the name first and the password after.
                mPasswordEt.setText("");
            }
        });

        // Looked up after the watcher is attached; the watcher only runs on later edits, when this
        // field is already set.
        mPasswordEt = view.findViewById(ResourceUtil.getId("dyb_login_password"));
        mConfirmTv.setOnClickListener(confirmClickListener);

        addView(view);
    }

    /**
     * Builds the history dropdown around an OptionsAdapter over the given list. Its width is the
     * username row's measured width at this moment and its height 100dp; it takes focus and closes
     * on outside touch.
     */
    private void initPopupWindow(List<UserInfo> accountsList) {
        View popView = mContext.getLayoutInflater().inflate(ResourceUtil.getLayout("dyb_user_sdk_option", mContext), null);
        ListView listView = popView.findViewById(ResourceUtil.getId("list_items"));
        listView.setFocusableInTouchMode(true);
        OptionsAdapter optionsAdapter = new OptionsAdapter(DybSdkMatrix.getActivity(), accountsList, new OptionsListener() {

            @Override
            public void onDeleteItem(int position) {
                // Closes the window only when no stored account remains after a delete; otherwise
                // it stays open.
                if (UserAccountUtil.getAccountsNum() < 1) {
                    userLoginHistoryWindow.dismiss();
                }
            }

            @Override
            public void onClickItem(UserInfo userInfo) {
                // Name before password: setting the name triggers the watcher that empties the
                // password, which the next line then refills.
                mUserNameEt.setText(userInfo.getName());
                mPasswordEt.setText(userInfo.getPwd());
                userLoginHistoryWindow.dismiss();
            }
        });

        listView.setAdapter(optionsAdapter);

        userLoginHistoryWindow = new PopupWindow(popView, llUserName.getWidth(), SdkUtil.dip2px(mContext, 100), true);
        userLoginHistoryWindow.setOutsideTouchable(true);
        userLoginHistoryWindow.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getColor("dyb_usersdk_white")));
    }

    /**
     * 游客注册
     */
    public void guestRegister() {
        // Stops without touching the button when privacy is not confirmed. Otherwise the quick
        // register button stays unclickable until either callback re-enables it.
        if (!isPrivacyConfirmed()) {
            return;
        }
        mQkRegisterTv.setClickable(false);
        UserAction.doRegister(3, "", "", "", new UserActionListener() {
            @Override
            public void onSuccess(Object obj) {
                SdkDottingTool.getInstance().report(411);
                LogUtil.info("guest register succeed");
                mQkRegisterTv.setClickable(true);
                //记录最后一次登录的方式，2：普通登录
                DybSdkConfig.getInstance().setLastLoginMode(2);
                final UserInfo info = (UserInfo) obj;
                DybProgressDialogUtil.dismissDialog();
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("userInfo", info);
                // The new account is handed under the key userInfo to the GUEST_REGISTER_SUCCESS
                // dialog before the flow finishes.
                mOperateListener.showDialog("GUEST_REGISTER_SUCCESS", maps);
                mOperateListener.actionFinish();

                mOperateListener.actionFinish();
            }

            @Override
            public void onFailed(Object failedMsg) {
                LogUtil.info("guest register failed " + failedMsg);
                // The report uses failedMsg.toString() while the toast below casts it to String.
                SdkDottingTool.getInstance().report(412, "游客注册失败：" + failedMsg.toString());

                mQkRegisterTv.setClickable(true);
                DybProgressDialogUtil.dismissDialog();
                SdkUtil.toast(mContext, (String) failedMsg);
            }
        });
    }

    @Override
    protected void clearInput() {
        super.clearInput();

        // Prefill happens only when the name box is empty and the last account has both a name and
        // a password; the name goes first so the watcher does not wipe the password.
        if (TextUtils.isEmpty(mUserNameEt.getText().toString().trim())) {
            UserInfo userInfo = UserAccountUtil.getLastLoginAccount();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName()) && !TextUtils.isEmpty(userInfo.getPwd())) {
                mUserNameEt.setText(userInfo.getName());
                mPasswordEt.setText(userInfo.getPwd());
            }
        }
    }
}
