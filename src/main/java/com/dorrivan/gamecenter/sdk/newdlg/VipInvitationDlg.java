package com.dorrivan.gamecenter.sdk.newdlg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.VIPInvitationConfig;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * VIP邀请弹窗，显示最近一次VIP邀请查询的结果
 */
public class VipInvitationDlg extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VIPInvitationConfig config = UserAction.getVipInvitationConfig();
        View view = inflater.inflate(ResourceUtil.getLayout("dyb_simple_dlg"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId("dyb_dlg_title"))).setText(config.getTitle());
        ((TextView) view.findViewById(ResourceUtil.getId("dyb_dlg_message"))).setText(config.getContent() + "\n\n客服QQ：" + config.getQq());
        TextView button = view.findViewById(ResourceUtil.getId("dyb_dlg_button"));
        button.setText("关闭");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAction.doVIPInvitationClose(new UserActionListener() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.info("vip invitation closed");
                    }

                    @Override
                    public void onFailed(Object result) {
                        LogUtil.info("vip invitation close failed " + result);
                    }
                });
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
