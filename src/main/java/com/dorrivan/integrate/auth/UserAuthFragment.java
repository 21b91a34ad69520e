/*
 * Non-cancelable dialog that collects a name and ID number, checks the ID's format and check digit
 * locally, and submits them through AuthRequest.realName. The static entry points differ only in
 * the tip text and in whether a game callback is set. On success the returned type is saved for
 * the current uid. With a callback the game is told; otherwise UserAuthManage re-queries play time
 * to continue login. Cancel reports failure to the callback, or fails the login when there is no
 * callback.
 */
package com.dorrivan.integrate.auth;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivan.integrate.auth.http.AuthRequest;
import com.dorrivan.integrate.auth.http.HttpResult;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.ResourceUtil;

/**
 * RH 实名认证表单：姓名 + 身份证号
 */
public class UserAuthFragment extends DialogFragment {

    private static final String KEY_MSG = "key_msg";
    /**
     * Weights for the first 17 digits. The index sum % 11 picks the expected last character from
     * ID_CHECK_CODES.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    private EditText etName;
    private EditText etIdCard;
    /**
     * Blocks repeat submits while a request is pending; it is reset in both result branches.
     */
    private boolean mSubmitting;
    /**
     * 游戏调用 registerRealName 打开时的回调；登录流程中打开时为 null，由 UserAuthManage 继续登录
     */
    private GameRealNameCallBack mCallBack;

    public static void forUserAuthFragment(Activity activity) {
        forUserAuthFragment(activity, "");
    }

    public static void forUserAuthFragment(Activity activity, GameRealNameCallBack callBack) {
        show(activity, "", callBack);
    }

    public static void forUserAuthFragment(Activity activity, String msg) {
        show(activity, msg, null);
    }

    /**
     * Adds the fragment without a container, so only its dialog shows. commitAllowingStateLoss
     * lets this run even after the activity has saved its state.
     */
    private static void show(Activity activity, String msg, GameRealNameCallBack callBack) {
        UserAuthFragment fragment = new UserAuthFragment();
        fragment.mCallBack = callBack;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MSG, msg);
        fragment.setArguments(bundle);
        activity.getFragmentManager().beginTransaction().add(fragment, "UserAuthFragment").commitAllowingStateLoss();
        LogUtil.info("Verify auth - show real name dialog " + msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the dialog cannot be cancelled, back presses and outside touches are ignored and
        // the two buttons are the only way out.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        Activity activity = getActivity();
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "dyb_user_auth"), container);
        TextView tvTips = view.findViewById(ResourceUtil.getId(activity, "tv_tips"));
        etName = view.findViewById(ResourceUtil.getId(activity, "et_name"));
        etIdCard = view.findViewById(ResourceUtil.getId(activity, "et_id_card"));
        Button btnSubmit = view.findViewById(ResourceUtil.getId(activity, "btn_submit"));
        Button btnCancel = view.findViewById(ResourceUtil.getId(activity, "btn_cancel"));

        // An empty message hides the tip line.
        String msg = getArguments().getString(KEY_MSG, "");
        if (TextUtils.isEmpty(msg)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setText(msg);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // With a game callback, cancelling reports code -1 to it instead of failing
                    // the login.
                    mCallBack.onFail(-1, "取消实名认证");
                } else {
                    SDKHelper.loginFail();
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    private void submit() {
        final Activity activity = getActivity();
        String name = etName.getText().toString().trim();
        // Upper-casing lets a lowercase x pass the check-digit comparison.
        String idCard = etIdCard.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isIdCard(idCard)) {
            Toast.makeText(activity, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The busy check comes after validation, so bad input still gets its toast while a request
        // is pending.
        if (mSubmitting) {
            return;
        }
        mSubmitting = true;
        AuthRequest.realName(name, idCard, new AuthRequest.AuthRequestListener() {
            @Override
            public void onSuccess(HttpResult resp) {
                mSubmitting = false;
                String userType = resp.getData().getType();
                LogUtil.info("real name success, userType=" + userType);
                UserAuthBean bean = new UserAuthBean();
                // Updates only the type for the current uid; the stored remaining time is left as
                // it is.
                bean.setUid(UserAuthManage.getUid());
                bean.setType(userType);
                UserAuthDao.getInstance().setUserType(activity, bean);
                Toast.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();

                if (mCallBack != null) {
                    mCallBack.onSuccess(userType);
                } else {
                    // 以新的类型重新查询可玩时长，由 UserAuthManage 继续登录流程
                    UserAuthManage.cancelTimerAndSubmit();
                    UserAuthManage.reAuth(activity, UserAuthManage.getUid());
                }
            }

            @Override
            public void onFailed(String msg) {
                mSubmitting = false;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 18位，前17位数字，末位数字或X，且校验码正确
     */
    static boolean isIdCard(String id) {
        // Input that is not 18 characters long, or has a non-digit in the first 17, fails before
        // the sum, so an X is allowed only in the last position.
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 24 gives 24 % 11 = 2, so the last character must be X. A sum
        // of 11 gives 0, so it must be 1.
        return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }
}
