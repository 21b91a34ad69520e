package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地账号：历史账号列表（最近登录的在前）与当前登录账号（SharedPreferences "dyb_accounts"）
 */
public class UserAccountUtil {

    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_LOGIN = "login_account";

    private static SharedPreferences sp() {
        return DybSdkMatrix.getActivity().getSharedPreferences("dyb_accounts", Context.MODE_PRIVATE);
    }

    private static String toJson(UserInfo info) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", info.getId());
            obj.put("name", info.getName());
            obj.put("tokens", info.getTokens());
            obj.put("pwd", info.getPwd());
            obj.put("user_type", info.getUserType());
            obj.put("user_is_binding", info.getIsBinding());
            obj.put("account_token", info.getAccountToken());
            obj.put("verify_token", info.getVerifyToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 每次返回新的列表
     */
    public static ArrayList<UserInfo> getAccounts() {
        ArrayList<UserInfo> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(sp().getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                list.add(ParseUtil.parseUserInfoJson(arr.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static void putAccounts(ArrayList<UserInfo> list) {
        JSONArray arr = new JSONArray();
        for (UserInfo info : list) {
            arr.put(toJson(info));
        }
        sp().edit().putString(KEY_ACCOUNTS, arr.toString()).apply();
    }

    /**
     * 按账号名新增/更新历史账号；新数据没有密码时沿用已保存的密码
     */
    public static void saveAccount(UserInfo info) {
        ArrayList<UserInfo> list = getAccounts();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getName(), info.getName())) {
                if (TextUtils.isEmpty(info.getPwd())) {
                    info.setPwd(list.get(i).getPwd());
                }
                list.remove(i);
                break;
            }
        }
        list.add(0, info);
        putAccounts(list);
    }

    public static void removeAccount(String name) {
        ArrayList<UserInfo> list = getAccounts();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getName(), name)) {
                list.remove(i);
                putAccounts(list);
                return;
            }
        }
    }

    public static int getAccountsNum() {
        return getAccounts().size();
    }

    public static UserInfo getLastLoginAccount() {
        ArrayList<UserInfo> list = getAccounts();
        return list.isEmpty() ? null : list.get(0);
    }

    public static void setLoginAccount(UserInfo info) {
        sp().edit().putString(KEY_LOGIN, toJson(info)).apply();
    }

    /**
     * 没有登录账号时返回空的 UserInfo
     */
    public static UserInfo getLoginAccount() {
        String json = sp().getString(KEY_LOGIN, null);
        return json == null ? new UserInfo() : ParseUtil.parseUserInfoJson(json);
    }

    /**
     * 注销当前登录账号，历史账号保留
     */
    public static void logoutAllAccount() {
        sp().edit().remove(KEY_LOGIN).apply();
    }

    public static boolean isLoginAccountBinding(String name) {
        for (UserInfo info : getAccounts()) {
            if (TextUtils.equals(info.getName(), name)) {
                return info.getIsBinding() == 1;
            }
        }
        return false;
    }
}
