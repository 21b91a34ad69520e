/*
 * Stores real-name state in one private SharedPreferences file. Each field is keyed by the uid
 * plus a fixed suffix, so each uid gets its own three entries.
 */
package com.dorrivan.integrate.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按 uid 保存实名信息（用户类型、剩余时长、是否来自渠道）
 */
public class UserAuthDao {

    private static final String SP_NAME = "dyb_user_auth";
    private static final String KEY_TYPE = "_type";
    private static final String KEY_TIME = "_time";
    private static final String KEY_CHANNEL = "_channel";

    private static UserAuthDao instance;

    private UserAuthDao() {
    }

    public static synchronized UserAuthDao getInstance() {
        if (instance == null) {
            instance = new UserAuthDao();
        }
        return instance;
    }

    private SharedPreferences sp(Activity activity) {
        return activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes all three fields in one apply, which returns before the disk write; readers in the
     * same process see the new values at once.
     */
    public void createUser(Activity activity, UserAuthBean bean) {
        sp(activity).edit()
                .putString(bean.getUid() + KEY_TYPE, bean.getType())
                .putInt(bean.getUid() + KEY_TIME, bean.getRemainingTime())
                .putBoolean(bean.getUid() + KEY_CHANNEL, bean.isFromChannel())
                .apply();
    }

    public String getUserType(Activity activity, String uid) {
        // Returns an empty string when nothing is stored for this uid.
        return sp(activity).getString(uid + KEY_TYPE, "");
    }

    /**
     * Writes only the type; the remaining time and the channel flag keep their stored values.
     */
    public void setUserType(Activity activity, UserAuthBean bean) {
        sp(activity).edit().putString(bean.getUid() + KEY_TYPE, bean.getType()).apply();
    }

    public int getRemainTime(Activity activity, String uid) {
        // Defaults to 0 when nothing is stored.
        return sp(activity).getInt(uid + KEY_TIME, 0);
    }

    public void setRemainTime(Activity activity, UserAuthBean bean) {
        sp(activity).edit().putInt(bean.getUid() + KEY_TIME, bean.getRemainingTime()).apply();
    }

    public boolean isFromChannel(Activity activity, String uid) {
        // Returns false when nothing is stored.
        return sp(activity).getBoolean(uid + KEY_CHANNEL, false);
    }
}
