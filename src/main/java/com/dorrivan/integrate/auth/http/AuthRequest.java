/*
 * Builds the real-name and play-time requests as maps and sends each through post. post adds
 * appKey and an MD5 sign, posts to the configured base URL plus the path, and maps the JSON reply
 * to listener calls. Each request picks its own sign parts: changeUserType signs the uid plus the
 * type, remainTime the uid, online the uid plus the minutes, and realName the uid plus the ID
 * number.
 */
package com.dorrivan.integrate.auth.http;

import android.app.Activity;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.auth.UserAuthDao;
import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证 / 防沉迷相关请求（RH 服务器 api/auth/*）
 */
public class AuthRequest {

    public interface AuthRequestListener {
        void onSuccess(HttpResult resp);

        void onFailed(String msg);
    }

    /**
     * 把本地保存的用户类型告诉服务器
     */
    public static void changeUserType(String uid, AuthRequestListener listener) {
        // Sends the type stored locally for this uid, or an empty string if there is none.
        String userType = UserAuthDao.getInstance().getUserType(SDKDYB.getInstance().getContext(), uid);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uid);
        map.put("userType", userType);
        post("api/auth/changeUserType", map, uid + userType, listener);
    }

    /**
     * 查询当前用户剩余的游戏时长
     */
    public static void requestRemainTime(String userType, AuthRequestListener listener) {
        // Uses the uid held by UserAuthManage rather than a parameter.
        String uid = UserAuthManage.getUid();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uid);
        map.put("userType", userType);
        post("api/auth/remainTime", map, uid, listener);
    }

    /**
     * 上报在线时长（分钟）
     */
    public static void submitOnline(String uid, int minutes) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uid);
        map.put("minutes", minutes);
        // Passes no listener, so the reply is only logged and failures go unreported.
        post("api/auth/online", map, uid + minutes, null);
    }

    /**
     * 提交实名信息，成功时 data 中返回用户类型
     */
    public static void realName(String name, String idCard, AuthRequestListener listener) {
        String uid = UserAuthManage.getUid();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uid);
        map.put("name", name);
        map.put("idCard", idCard);
        post("api/auth/realName", map, uid + idCard, listener);
    }

    /**
     * sign = encryptMD5(appKey + signParts + logSecret)
     */
    private static void post(final String path, Map<String, Object> map, String signParts, final AuthRequestListener listener) {
        // Config is read through ComponentFactory with SDKDYB's activity. If that activity is null
        // and nothing is cached yet, an empty config is used.
        Activity context = SDKDYB.getInstance().getContext();
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(context);
        String appKey = config.getValue("logKey");
        map.put("appKey", appKey);
        // Example: for submitOnline with uid u1 and 5 minutes, the signed string is appKey + "u15"
        // + logSecret, since the int is joined as its decimal digits.
        map.put("sign", CryptogramUtil.encryptMD5(appKey + signParts + config.getValue("logSecret")));
        HttpConnectionUtil.asyncConnect(HttpUrl.getInstance().getUrl() + path, map, HttpConnectionUtil.HttpMethod.POST,
                null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                LogUtil.info(path + " fault");
                if (listener != null) {
                    listener.onFailed("网络异常，请稍后重试");
                }
            }

            @Override
            public void onComplete(String content, Object custom) {
                LogUtil.info(path + " response: " + content);
                if (listener == null) {
                    return;
                }
                HttpResult result;
                try {
                    // Content that cannot be parsed becomes a parse-failure message instead of a
                    // thrown exception.
                    result = HttpResult.fromJson(content);
                } catch (Exception e) {
                    listener.onFailed("数据解析失败");
                    return;
                }
                // Only code 200 is success; any other code passes the server's message to
                // onFailed.
                if (result.getCode() == 200) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailed(result.getMsg());
                }
            }
        });
    }
}
