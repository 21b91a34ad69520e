/*
 * Shows a white dialog with a coloured title bar, scrollable text and one or two text buttons, and
 * runs an SDK action chosen by an integer type when a button is tapped. The constructor builds the
 * whole view tree and sizes the window, so a caller only sets the optional pay data and then calls
 * show(). onClick hands each tap to positive() or negative(), which switch on mType. Login flows
 * keep the dialog open, write the result into it with setContent(), and turn it into a hint with
 * showHint(). dismiss() clears the stored Activity, and that null is what stops late callbacks
 * from touching the dialog.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LifecycleCallbacks;
import com.dorrivan.integrate.util.LocalLogUtil;

public class SimulateDialog extends Dialog implements View.OnClickListener {

    /**
     * mType holds one of these values, and positive() and negative() switch on it; TYPE_CHECK
     * opens a second dialog of TYPE_EXIT_APP instead of exiting at once.
     */
    public static final int TYPE_LOGIN = 0; //登录
    public static final int TYPE_SET_DATA_BY_ENTER = 1; //角色相关
    public static final int TYPE_SET_DATA_BY_CREATE = 2; //角色相关
    public static final int TYPE_SET_DATA_BY_LEVELUP = 3; //角色相关
    public static final int TYPE_SET_DATA_BY_EXIT = 4; //角色相关
    public static final int TYPE_PAY = 5; //充值
    public static final int TYPE_HINT = 6; //提醒
    public static final int TYPE_CHECK = 7; //简单退出应用
    public static final int TYPE_EXIT_APP = 8; //复杂退出应用
    public static final int TYPE_SWITCH = 9; //切换账号登录
    public static final int TYPE_CUSTOMER_SERVICE = 10; //客服中心
    public static final int TYPE_CHECK_SWITCH = 11; //简单切换账号
    public static final int TYPE_LOGOUT = 12; //退出登录
    public static final int TYPE_FORUM = 13; //论坛
    public static final int TYPE_LOCAL_DEBUG = 14; //本地日志


    /**
     * mNegativeTv and mVLine are created only when a negative label is given, so both stay null
     * for one-button dialogs.
     */
    private TextView mTitleTv, mContentTv, mPositiveTv, mNegativeTv;
    private View mVLine;

    private String titleStr;
    private String contentStr;
    private String negativeStr;
    private String positiveStr;
    /**
     * The host Activity is used for views, UI-thread posting and SDK calls; dismiss() sets it to
     * null, and setContent, showHint and showFloatView check for that.
     */
    private Activity mContext;
    private int mType;

    /**
     * Both stay null unless setPayParams is called before the TYPE_PAY buttons are tapped.
     */
    private PayParams mPayParams;
    private GameNewPayCallBack mPayCallBack;

    public SimulateDialog(Activity context, int type, String title, String content, String positive, String negative) {
        super(context);
        this.titleStr = title;
        this.contentStr = content;
        this.positiveStr = positive;
        this.negativeStr = negative;
        this.mContext = context;
        this.mType = type;
        initView();
    }

    /**
     * Builds a vertical stack of title, scrolling content, a divider and the button row, then
     * sizes the window from the screen size; it runs from the constructor, before setContentView,
     * as requestWindowFeature must be called first.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rootView = new LinearLayout(mContext);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setOrientation(LinearLayout.VERTICAL);
        final ScrollView contentView = new ScrollView(mContext);


        //初始化标题
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // For example, at density 2.0, dip2px(40) gives 80.5, which the int cast cuts to 80 px.
        titleLayoutParams.height = (int) dip2px(40);
        mTitleTv = new TextView(mContext);
        mTitleTv.setText(titleStr);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(14));
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextColor(Color.WHITE);
        mTitleTv.setBackgroundColor(Color.parseColor("#374996"));
        mTitleTv.setLayoutParams(titleLayoutParams);

        //初始化内容
        LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Zero height with weight 1 lets the scroll area take all height left over by the fixed 40
        // dp title and button rows.
        contentViewLayoutParams.height = 0;
        contentViewLayoutParams.weight = 1;
        // Padding here is in raw pixels, not dp.
        contentView.setPadding(20, 20, 20, 20);
        contentView.setLayoutParams(contentViewLayoutParams);
        mContentTv = new TextView(mContext);
        LinearLayout.LayoutParams contentTvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentTvLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        contentTvLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mContentTv.setText(contentStr);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(12));
        // Adds 1.2 px of extra spacing and multiplies the line height by 1.2.
        mContentTv.setLineSpacing(1.2f, 1.2f);
        mContentTv.setTextColor(Color.BLACK);
        mContentTv.setLayoutParams(contentTvLayoutParams);
        contentView.addView(mContentTv);

        //初始化按钮
        LinearLayout optionView = new LinearLayout(mContext);
        optionView.setOrientation(LinearLayout.HORIZONTAL);
        optionView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams optionViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        optionViewParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        optionViewParams.height = (int) dip2px(40);
        optionViewParams.gravity = Gravity.CENTER_VERTICAL;
        optionView.setLayoutParams(optionViewParams);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The same params object is given to both buttons, so with width 0 and weight 1 each gets
        // an equal share of the row.
        buttonParams.width = 0;
        buttonParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        buttonParams.weight = 1;
        mPositiveTv = new TextView(mContext);
        mPositiveTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(14));
        mPositiveTv.setClickable(true);
        mPositiveTv.setText(positiveStr);
        mPositiveTv.setGravity(Gravity.CENTER);
        mPositiveTv.setTextColor(Color.parseColor("#374996"));
        mPositiveTv.setLayoutParams(buttonParams);
        mPositiveTv.setOnClickListener(this);
        optionView.addView(mPositiveTv);

        // With no negative label, the row holds only the positive button, which fills its full
        // width.
        if (!TextUtils.isEmpty(negativeStr)) {
            mNegativeTv = new TextView(mContext);
            mNegativeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(14));
            mNegativeTv.setText(negativeStr);
            mNegativeTv.setClickable(true);
            mNegativeTv.setGravity(Gravity.CENTER);
            mNegativeTv.setTextColor(Color.parseColor("#374996"));
            mNegativeTv.setLayoutParams(buttonParams);
            mNegativeTv.setOnClickListener(this);
            mVLine = new View(mContext);
            LinearLayout.LayoutParams vLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            vLineParams.width = 1;
            vLineParams.topMargin = 8;
            vLineParams.bottomMargin = 8;
            vLineParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mVLine.setBackgroundColor(Color.parseColor("#aaaaaa"));
            mVLine.setLayoutParams(vLineParams);
            optionView.addView(mVLine);
            optionView.addView(mNegativeTv);

        }

        //初始化分隔线
        final View hLine = new View(mContext);
        LinearLayout.LayoutParams hLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        hLineParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        hLineParams.leftMargin = 30;
        hLineParams.rightMargin = 30;
        hLineParams.height = 1;
        hLine.setBackgroundColor(Color.parseColor("#aaaaaa"));
        hLine.setLayoutParams(hLineParams);

        rootView.addView(mTitleTv);
        // Posted so the scroll to the bottom runs after layout, when the content height is known.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        rootView.addView(contentView);
        rootView.addView(hLine);
        rootView.addView(optionView);

        setContentView(rootView);

        Window window = this.getWindow();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        // Divides before multiplying, so the remainder is dropped: width 1085 gives 108 * 9 = 972
        // px, and height 1920 gives 192 * 8 = 1536 px.
        lp.width = (width / 10) * 9;
        lp.height = (height / 10) * 8;
        window.setAttributes(lp);

    }

    /**
     * 更改内容
     */
    public void setContent(final String content) {
        // The text change is posted to the Activity's UI thread, so this can be called from any
        // thread. A dismissed dialog has no Activity left, and nothing to change.
        if (mContentTv != null && mContext != null) {
            // The Runnable reads mContentTv at run time, so the text still updates if this is
            // posted just before dismissal.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContentTv.setText(content);
                }
            });
        }
    }

    /**
     * 更改为提示框
     */
    public void showHint() {
        // Returns silently once the dialog is dismissed.
        if (mContext == null) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After this, a positive tap falls into the TYPE_HINT case and only closes the
                // dialog.
                mType = TYPE_HINT;
                mPositiveTv.setText("知道了");
                // mVLine is created together with mNegativeTv, so it is non-null whenever this
                // test passes.
                if (mNegativeTv != null) {
                    mNegativeTv.setVisibility(View.GONE);
                    mVLine.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * dip转换为px
     */
    public static float dip2px(float dipValue) {
        // Uses the system density rather than the Activity's; the added 0.5 makes a later int cast
        // round to nearest, e.g. 14 dp at density 3.0 gives 42.5.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return dipValue * scale + 0.5f;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; when mNegativeTv is null, no real view equals it.
        if (v == mPositiveTv) {
            positive();
        } else if (v == mNegativeTv) {
            negative();
        }
    }

    @Override
    public void dismiss() {
        // Clearing mContext after the super call turns later UI updates and float-view attempts
        // into no-ops.
        super.dismiss();
        mContext = null;
    }

    /**
     * 设置支付参数
     */
    public void setPayParams(PayParams params, GameNewPayCallBack callBack) {
        mPayParams = params;
        mPayCallBack = callBack;
    }

    /**
     * 正面点击事件
     */
    private void positive() {
        // Types not listed fall to default, so their positive tap does nothing and leaves the
        // dialog open.
        switch (mType) {
            case TYPE_SET_DATA_BY_ENTER:
            case TYPE_SET_DATA_BY_CREATE:
            case TYPE_SET_DATA_BY_EXIT:
            case TYPE_SET_DATA_BY_LEVELUP:
            case TYPE_HINT:
            case TYPE_FORUM:
            case TYPE_CUSTOMER_SERVICE: {
                dismiss();
                break;
            }
            case TYPE_EXIT_APP: {
                //退出SDK
                LifecycleCallbacks.getInstance().closeAllActivity();
                System.exit(0);
                break;
            }
            case TYPE_LOGIN: {
                // The dialog stays open here; the callback writes the result into the content and
                // switches it to a hint, and only success shows the float view.
                SimulateUtils.getInstance().login(mContext, "test2008", new SimulateUtils.SimulateUtilsCallBack() {
                    @Override
                    public void onSuccess(String info) {
                        setContent("登录成功！以下是登录信息\n\n" + info);
                        showHint();
                        //显示悬浮窗
                        showFloatView();
                    }

                    @Override
                    public void onFail(String error) {
                        setContent("登录失败！以下是失败信息\n\n" + error);
                        SDKHelper.loginFail();
                        showHint();
                    }
                });
                break;
            }
            case TYPE_PAY: {
                // startPay must run before dismiss(), because dismiss() sets mContext to null.
                SDKDYB.getInstance().startPay(mContext, mPayParams, mPayCallBack);
                dismiss();
                break;
            }
            case TYPE_CHECK: {
                //弹出复杂退出应用的对话框
                SimulateDialog dialog = new SimulateDialog(mContext, TYPE_EXIT_APP, "提示", "是否退出游戏？", "是的", "再玩玩");
                dialog.show();
                dismiss();
                break;
            }
            case TYPE_SWITCH: {
                // Same flow as TYPE_LOGIN with another account string, but a success here does not
                // show the float view.
                SimulateUtils.getInstance().login(mContext, "test2018", new SimulateUtils.SimulateUtilsCallBack() {
                    @Override
                    public void onSuccess(String info) {
                        setContent("登录成功！以下是登录信息\n\n" + info);
                        showHint();
                    }

                    @Override
                    public void onFail(String info) {
                        setContent("登录失败！以下是失败信息\n\n" + info);
                        SDKHelper.loginFail();
                        showHint();
                    }
                });
                break;
            }
            case TYPE_CHECK_SWITCH: {
                //切换账号
                SDKHelper.doSwitch();
                dismiss();
                break;
            }
            case TYPE_LOGOUT: {
                //退出登录
                SDKHelper.onLogout();
                dismiss();
                break;
            }
            case TYPE_LOCAL_DEBUG:
                //保存debug
                LocalLogUtil.getInstance().save2Local();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 负面点击事件
     */
    private void negative() {
        // Every type runs dismiss() after the switch, so the negative button always closes the
        // dialog.
        switch (mType) {
            case TYPE_LOGIN: {
                SDKHelper.loginFail();
                break;
            }
            case TYPE_PAY: {
                // Cancels through the callback passed to setPayParams.
                mPayCallBack.payCancel();
                break;
            }
            // With no break, control runs on into default, which only breaks.
            case TYPE_LOCAL_DEBUG: {
                //上传debug
                LocalLogUtil.getInstance().upload2Server();
            }
            default:
                break;
        }
        dismiss();
    }

    //显示悬浮窗
    private void showFloatView() {
        try {
            // Does nothing once the dialog is dismissed; exceptions thrown while posting are
            // caught and dropped.
            if (null != mContext && mContext instanceof Activity) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        FloatView floatView = FloatView.getInstance(mContext);
                        // A view that already has a parent cannot be added again, so the float
                        // view is attached only on its first successful login.
                        if (floatView.getParent() == null) {
                            mContext.addContentView(FloatView.getInstance(mContext), ll);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
