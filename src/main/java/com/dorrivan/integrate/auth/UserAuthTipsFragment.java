/*
 * Shows a modal tips dialog for the user-auth flow; its buttons and click actions depend on a mode
 * constant and a checked flag. Callers use the static forUserTipsFragment entry points, which pack
 * the message, mode and flag into the arguments bundle. onCreate reads them back into fields,
 * onCreateView shapes the buttons by mode, and onStart sizes the window. Both click listeners read
 * the same fields to choose which UserAuthManage call to make, then dismiss the dialog.
 */
package com.dorrivan.integrate.auth;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.ResourceUtil;

public class UserAuthTipsFragment extends DialogFragment {

    private static final String KEY_MSG="key_msg";
    private static final String KEY_MODE="key_mode";
    private static final String KEY_CHECKED="key_checked";
    /**
     * Mode values are stored under KEY_MODE; when that key is absent, onCreate falls back to
     * MODE_NOT_CHECK.
     */
    public static final int MODE_FORCE_OFFLINE =0;//强制下线
    public static final int MODE_NOT_CHECK=1;//不能认证
    public static final int MODE_TIPS=2;//弹出tips
    public static final int MODE_PRE_OFFLINE=3;//预下线
    private String msg;//内容
    private int mMode;
    private boolean mChecked;
    /**
     * These are fractions of the display width applied in onStart; the dialog height is always
     * MATCH_PARENT.
     */
    private static final double PORTRAIT_SCREEN_SIZE=0.8;//竖屏情况下的宽比例
    private static final double LANDSCAPE_SCREEN_SIZE=0.6;//横屏情况下的宽比例

    /**
     * Passes isChecked as true, the same value onCreate uses when the key is missing.
     */
    public static void forUserTipsFragment(Activity activity, String msg,int mode){
        show(activity,msg,mode,true);
    }

    public static void forUserTipsFragment(Activity activity, String msg,int mode,boolean isChecked){
        show(activity,msg,mode,isChecked);
    }

    private static void show(Activity activity, String msg,int mode,boolean isChecked){
        UserAuthTipsFragment authTipsFragment=new UserAuthTipsFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_MSG,msg);
        bundle.putInt(KEY_MODE,mode);
        bundle.putBoolean(KEY_CHECKED,isChecked);
        authTipsFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, but the dialog may then not come back on restore. The empty tag gives no distinct
        // tag to look the fragment up by later.
        activity.getFragmentManager().beginTransaction().add(authTipsFragment,"").commitAllowingStateLoss();
        LogUtil.info("Verify auth - show auth tips dialog "+msg+"_"+mode+"_"+isChecked);
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog=getDialog();
        if(dialog==null)return;
        DisplayMetrics dm = new DisplayMetrics();
        // Worked example: a portrait width of 1080 px gives a dialog 864 px wide (0.8), and a
        // landscape width of 2340 px gives 1404 px (0.6).
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        boolean isHor = UserAuthUtils.isScreenLandscape(getActivity());
        if(isHor)
            dialog.getWindow().setLayout((int)(dm.widthPixels *LANDSCAPE_SCREEN_SIZE), ViewGroup.LayoutParams.MATCH_PARENT);
        else
            dialog.getWindow().setLayout((int)(dm.widthPixels *PORTRAIT_SCREEN_SIZE), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // These defaults apply only when a key is missing: an empty message, MODE_NOT_CHECK and
        // checked = true.
        msg=getArguments().getString(KEY_MSG,"");
        mMode=getArguments().getInt(KEY_MODE,MODE_NOT_CHECK);
        mChecked=getArguments().getBoolean(KEY_CHECKED,true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view=inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"dyb_auth_tips"), container);
        TextView tvMsg=view.findViewById(ResourceUtil.getId(getActivity(),"tv_msg"));

        Button btnCheck= view.findViewById(ResourceUtil.getId(getActivity(),"btn_check"));
        btnCheck.setOnClickListener(checkListener);
        Button btnCancel= view.findViewById(ResourceUtil.getId(getActivity(),"btn_cancel"));
        btnCancel.setOnClickListener(cancelListener);

        tvMsg.setText(msg);

        // Buttons are shaped here by mode; the click listeners below rely on which buttons stay
        // visible.
        switch (mMode){
            case MODE_FORCE_OFFLINE:
                // When checked, only the check button remains, relabelled. When unchecked, both
                // stay and the cancel button gets a new label.
                if(mChecked){
                    btnCancel.setVisibility(View.GONE);
                    btnCheck.setText("知道了");
                }else {
                    btnCancel.setText("下线");
                }
                // Back presses and outside taps cannot close a force-offline dialog, so only the
                // buttons dismiss it.
                setCancelable(false);
                // This runs each time the view is created in this mode, before any button is
                // pressed.
                UserAuthManage.cancelTimerAndSubmit(false);
                break;
            // Both buttons keep the layout's own labels.
            case MODE_NOT_CHECK:
                break;
            case MODE_PRE_OFFLINE:
            // Pre-offline and tips share a single relabelled button and differ only in what
            // checkListener does.
            case MODE_TIPS:
                btnCancel.setVisibility(View.GONE);
                btnCheck.setText("好的");
                break;
            default:
                break;
        }
        return view;
    }
    /**
     * mChecked matters only in MODE_FORCE_OFFLINE. Every branch ends in dismiss(), including
     * MODE_PRE_OFFLINE, which does nothing else.
     */
    View.OnClickListener checkListener =new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            switch (mMode){
                case MODE_FORCE_OFFLINE:
                    if(!mChecked)
                    {
                        // A message containing this fixed phrase always passes the message on,
                        // whatever the login state.
                        if(msg.contains("不得重复体验游客")){
                            UserAuthManage.showDybOrChannels(getActivity(), msg);
                            break;
                        }
                        if(UserAuthManage.isLogin()){
                            UserAuthManage.showDybOrChannels(getActivity(), msg);
                        }else {
                            // When not logged in, null is passed instead of the message.
                            UserAuthManage.showDybOrChannels(getActivity(), null);
                        }
                    }else {
                        // With checked set, the only button shown is the relabelled check button,
                        // and pressing it logs out.
                        UserAuthManage.logout();
                    }
                    break;
                case MODE_TIPS:
                    // invokeLogin is called before startTimer starts the timer.
                    UserAuthManage.invokeLogin(getActivity());
                    UserAuthManage.startTimer(getActivity());
                    break;
                case MODE_NOT_CHECK:
                    UserAuthManage.showDybOrChannels(getActivity(), msg);
                    break;
                case MODE_PRE_OFFLINE:
                    break;
                default:
                    break;
            }

            dismiss();
        }
    };
    /**
     * The mode is not read here. Cancel is visible only in MODE_NOT_CHECK and in unchecked
     * MODE_FORCE_OFFLINE, so the checked branch is in practice reached only from MODE_NOT_CHECK.
     */
    View.OnClickListener cancelListener =new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            if(!mChecked){
                // This is the same fixed phrase as in checkListener; it sends the user to login
                // instead of logging out.
                if(msg.contains("不得重复体验游客")){
                    UserAuthManage.invokeLogin(getActivity());
                }else {
                    // When UserAuthManage.mIsPay is set, the dialog closes without logging out.
                    if(UserAuthManage.mIsPay){
                        dismiss();
                    }else {
                        UserAuthManage.logout();
                    }
                }
            }else {
                UserAuthManage.invokeLogin(getActivity());
            }

            dismiss();
        }
    };
}
