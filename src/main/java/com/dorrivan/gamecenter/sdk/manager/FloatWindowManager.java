/*
 * Shows a floating button over the game. The first call builds a 48dp dark square with an 8dp red
 * dot in its top-end corner and adds it to the activity's content view, at the start edge and
 * centred vertically. Later calls only toggle visibility. All state is static and tied to one
 * activity at a time: when a different activity calls, the old view is detached and a new one is
 * built. Tapping the button opens DybUserCenterDlg, and removeRedPoint clears the shared unread
 * flag and hides the dot.
 */
package com.dorrivan.gamecenter.sdk.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.bean.DybFloatViewConfig;
import com.dorrivan.gamecenter.sdk.newdlg.DybUserCenterDlg;
import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

/**
 * 悬浮球：加在游戏 Activity 的内容视图上，点击打开用户中心，有未读消息时显示红点
 */
public class FloatWindowManager {

    /**
     * The activity that owns the current view; it is compared by identity to decide whether to
     * rebuild.
     */
    private static Activity mActivity;
    private static View mFloatView;
    private static View mRedPoint;

    /**
     * 初始化参数与服务器都开启悬浮窗时显示
     */
    public static void showFloatWindow(final Activity activity) {
        // Both the common info setting and DataUtil's per-activity check must allow the window;
        // otherwise the method returns without touching any existing view.
        if (!DybCommonInfo.getCommonInfo().isShowFloatWindow() || !DataUtil.isShowFloatWindow(activity)) {
            return;
        }
        // The view is rebuilt on first use or when a different activity calls, so the old
        // activity's view is detached before the new one is added.
        if (mFloatView == null || mActivity != activity) {
            removeFloatView();
            mActivity = activity;
            FrameLayout layout = new FrameLayout(activity);
            TextView icon = new TextView(activity);
            icon.setText("我的");
            icon.setTextColor(Color.WHITE);
            icon.setGravity(Gravity.CENTER);
            icon.setBackgroundColor(0x99000000);
            int size = SdkUtil.dip2px(activity, 48);
            layout.addView(icon, new FrameLayout.LayoutParams(size, size));
            mRedPoint = new View(activity);
            mRedPoint.setBackgroundColor(Color.RED);
            int point = SdkUtil.dip2px(activity, 8);
            layout.addView(mRedPoint, new FrameLayout.LayoutParams(point, point, Gravity.TOP | Gravity.END));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserCenter(activity);
                }
            });
            mFloatView = layout;
            activity.addContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        // The dot follows the unread flag on every call, including calls that reuse the existing
        // view.
        mRedPoint.setVisibility(DybFloatViewConfig.getInstance().isHaveUnread() ? View.VISIBLE : View.GONE);
        mFloatView.setVisibility(View.VISIBLE);
    }

    private static void removeFloatView() {
        if (mFloatView != null && mFloatView.getParent() != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        // This is cleared even when the view had no parent, so the next show builds the view
        // afresh.
        mFloatView = null;
    }

    private static void openUserCenter(Activity activity) {
        DybUserCenterDlg dlg = new DybUserCenterDlg();
        Bundle bundle = new Bundle();
        bundle.putString(DybUserCenterDlg.KEY_REDIRECT_TYPE, "");
        bundle.putBoolean(DybUserCenterDlg.KEY_CALL_SERVICE, false);
        dlg.setArguments(bundle);
        FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), dlg, "DybUserCenterDlg");
    }

    /**
     * This only hides the view; it stays attached, so showFloatWindow can show it again without
     * rebuilding.
     */
    public static void hideFloatWindow() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is cleared first, so a later showFloatWindow also keeps the dot hidden, even if no
     * view exists yet.
     */
    public static void removeRedPoint() {
        DybFloatViewConfig.getInstance().setHaveUnread(false);
        if (mRedPoint != null) {
            mRedPoint.setVisibility(View.GONE);
        }
    }
}
