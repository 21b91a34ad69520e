/*
 * Host callbacks that account views use to finish, open a named dialog, or switch to another view.
 */
package com.dorrivan.gamecenter.sdk.view.account;

import java.util.HashMap;

/**
 * 账号操作界面的宿主回调
 */
public interface AccountOperateListener {
    void actionFinish();

    void showDialog(String dialogName, HashMap<String, Object> args);

    void changeView(String viewName);
}
