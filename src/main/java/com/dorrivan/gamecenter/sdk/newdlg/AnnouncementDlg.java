package com.dorrivan.gamecenter.sdk.newdlg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公告弹窗，每天最多显示一次
 */
public class AnnouncementDlg extends BaseDialogFragment {
    private static final String SP_NAME = "dyb_announcement";
    private static final String KEY_DATE = "show_date";
    private String mTitle;
    private String mMessage;

    public void init(String title, String message) {
        mTitle = title;
        mMessage = message;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * 今天还没显示过公告
     */
    public static boolean canShow(Activity activity) {
        return !today().equals(activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_DATE, ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DATE, today()).apply();
        View view = inflater.inflate(ResourceUtil.getLayout("dyb_simple_dlg"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId("dyb_dlg_title"))).setText(mTitle);
        ((TextView) view.findViewById(ResourceUtil.getId("dyb_dlg_message"))).setText(mMessage);
        TextView button = view.findViewById(ResourceUtil.getId("dyb_dlg_button"));
        button.setText("知道了");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
