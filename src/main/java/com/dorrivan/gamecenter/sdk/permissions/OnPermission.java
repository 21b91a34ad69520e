package com.dorrivan.gamecenter.sdk.permissions;

import java.util.List;

/**
 * 权限请求结果回调
 */
public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
