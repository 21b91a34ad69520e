/*
 * Builds a padded, white-on-blue text button labelled for customer service and keeps one shared
 * instance for the current activity. A tap opens a SimulateDialog of the customer-service type
 * with fixed title, message and button text.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 模拟模式的悬浮按钮，每个 Activity 一个实例；点击打开模拟客服中心
 */
public class FloatView extends TextView implements View.OnClickListener {

    private static FloatView instance;

    private final Activity mActivity;

    private FloatView(Activity activity) {
        super(activity);
        mActivity = activity;
        setText("客服");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#374996"));
        int padding = (int) SimulateDialog.dip2px(8);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(this);
    }

    public static FloatView getInstance(Activity activity) {
        // Builds a new view whenever the cached one belongs to another activity, so a view is
        // never shared across activities. Going back to an earlier activity also builds a fresh
        // one.
        if (instance == null || instance.mActivity != activity) {
            instance = new FloatView(activity);
        }
        return instance;
    }

    @Override
    public void onClick(View v) {
        new SimulateDialog(mActivity, SimulateDialog.TYPE_CUSTOMER_SERVICE, "客服中心",
                "这里是模拟的客服中心，正式环境中将打开渠道的客服页面。", "知道了", "").show();
    }
}
