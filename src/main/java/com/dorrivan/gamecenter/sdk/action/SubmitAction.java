/*
 * Sends a SubmitDataBean's sub type, user, server and role fields to the submit-data endpoint
 * through UserAction.request.
 */
package com.dorrivan.gamecenter.sdk.action;

import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.net.HttpConstant;

/**
 * 数据上报（激活、登录、角色）
 */
public class SubmitAction {

    public static void submitDyb(SubmitDataBean bean, UserActionListener listener) {
        // The null parser makes the success result the data object's JSON text. params builds a
        // LinkedHashMap, so the keys are posted in the order listed here.
        UserAction.request(HttpConstant.getInstance().doSubmitData(), UserAction.params(
                "sub_type", bean.getSubType(),
                "user_id", bean.getUserId(),
                "server_id", bean.getServerId(),
                "server_name", bean.getServerName(),
                "role_id", bean.getRoleId(),
                "role_name", bean.getRoleName(),
                "role_level", bean.getRoleLevel(),
                "role_vip", bean.getRoleVip()), null, listener);
    }
}
