package com.dorrivan.gamecenter.sdk.utils;

import com.dorrivan.gamecenter.sdk.bean.UserInfo;

/**
 * 历史账号下拉列表回调
 */
public interface OptionsListener {
    void onDeleteItem(int position);

    void onClickItem(UserInfo userInfo);
}
