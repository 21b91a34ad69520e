/*
 * Wraps each server endpoint as a static call. params or userParams builds an ordered parameter
 * map, and request posts it through Http.post, then turns the JSON reply into either a parsed
 * value or an error string for the UserActionListener. Each call's DataParser decides the success
 * value. Several parsers also update shared state: the saved login account, the floating-window
 * config singleton or the cached VIP invitation. userParams and the calls that send user_id read
 * UserAccountUtil.getLoginAccount(), so a login account must already be set.
 */
package com.dorrivan.gamecenter.sdk.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybFloatViewConfig;
import com.dorrivan.gamecenter.sdk.bean.DybInitBean;
import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.bean.VIPInvitationConfig;
import com.dorrivan.gamecenter.sdk.net.Http;
import com.dorrivan.gamecenter.sdk.net.HttpConstant;
import com.dorrivan.gamecenter.sdk.utils.GravityEngineHelper;
import com.dorrivan.gamecenter.sdk.utils.OceanEngineHelper;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * GW 服务器接口，结果都在主线程回调；失败结果为提示文字
 */
public class UserAction {

    /**
     * Used both for a null response and for any exception while reading the reply. A malformed
     * reply therefore reaches the listener as this network message.
     */
    private static final String NET_ERROR = "网络异常，请稍后重试";

    /**
     * Written only by doVIPInvitation's parser and read through getVipInvitationConfig. It keeps
     * the last successful result until the next one replaces it.
     */
    private static VIPInvitationConfig vipInvitationConfig;

    /**
     * Turns the data object of a successful reply, plus the raw response text, into the value
     * passed to onSuccess. Anything it throws is reported to the listener as NET_ERROR.
     */
    interface DataParser {
        Object parse(JSONObject data, String response) throws Exception;
    }

    private static HttpConstant api() {
        return HttpConstant.getInstance();
    }

    /**
     * Reads arguments in pairs: key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException. A repeated
     * key keeps its first position but takes the later value, so params("a", 1, "b", 2, "a", 3)
     * gives {a=3, b=2}.
     */
    static LinkedHashMap<String, Object> params(Object... keyValues) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * 带上当前登录账号的 user_id、tokens
     */
    private static LinkedHashMap<String, Object> userParams(Object... keyValues) {
        UserInfo user = UserAccountUtil.getLoginAccount();
        // The caller's pairs are merged after user_id and tokens, so a caller passing either key
        // replaces the account's value.
        LinkedHashMap<String, Object> map = params("user_id", user.getId(), "tokens", user.getTokens());
        map.putAll(params(keyValues));
        return map;
    }

    /**
     * status 1 时把 data 交给 parser（为 null 时结果为 data 文本），否则把错误码转成提示文字
     */
    static void request(String url, LinkedHashMap<String, Object> params, final DataParser parser, final UserActionListener listener) {
        Http.post(url, params, new Http.HttpCallback() {
            @Override
            public void onResult(String response) {
                Object result = null;
                String error = null;
                if (response == null) {
                    error = NET_ERROR;
                } else {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.optInt("status") != HttpConstant.RESP_SUCCESS) {
                            error = ParseUtil.responseError(obj.optString("error"));
                        } else {
                            JSONObject data = obj.optJSONObject("data");
                            // A successful reply without a data object, or with data that is not
                            // an object, still reaches the parser as an empty JSONObject. Parsers
                            // therefore see missing fields as optXxx defaults, never a null.
                            if (data == null) {
                                data = new JSONObject();
                            }
                            result = parser == null ? data.toString() : parser.parse(data, response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        error = NET_ERROR;
                    }
                }
                // Each reply leads to exactly one of onFailed or onSuccess. A parser that returns
                // null still counts as success, with null as the result.
                if (error != null) {
                    listener.onFailed(error);
                } else {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /**
     * 解析账号并保存为当前登录账号；服务器未返回密码时用本次输入的密码
     */
    private static DataParser user(final String pwd) {
        // Saves the account through saveAccount and setLoginAccount before the listener's
        // onSuccess runs. Listener code can therefore already read it as the login account.
        return (data, response) -> {
            UserInfo info = ParseUtil.parseUserInfoJson(data.toString());
            if (TextUtils.isEmpty(info.getPwd()) && !TextUtils.isEmpty(pwd)) {
                info.setPwd(pwd);
            }
            UserAccountUtil.saveAccount(info);
            UserAccountUtil.setLoginAccount(info);
            return info;
        };
    }

    public static void doEnter(UserActionListener listener) {
        // parseEntryConfig runs for its side effect. The success value is the data JSON text.
        request(api().doEnter(), params(), (data, response) -> {
            ParseUtil.parseEntryConfig(data.toString());
            return data.toString();
        }, listener);
    }

    public static void doInitSdk(UserActionListener listener) {
        request(api().doInit(), params(), (data, response) -> {
            DybInitBean bean = new DybInitBean();
            // Each flag is true only when its field equals 1, so a missing field reads as 0 and
            // gives false. A missing float_window_config becomes an empty string.
            bean.setOpenVerifyCode(data.optInt("open_verify_code") == 1);
            bean.setOpenFloatWindow(data.optInt("open_float_window") == 1);
            bean.setDebugMode(data.optInt("debug_mode") == 1);
            bean.setOpenAuth(data.optInt("open_auth") == 1);
            bean.setFloatWindowConfig(data.optString("float_window_config"));
            return bean;
        }, listener);
    }

    public static void onGetServerTime(UserActionListener listener) {
        // A missing time, or a missing ip below, becomes an empty string through optString.
        request(api().getServerTime(), params(), (data, response) -> data.optString("time"), listener);
    }

    public static void onQueryIpAddr(UserActionListener listener) {
        request(api().getClientIp(), params(), (data, response) -> data.optString("ip"), listener);
    }

    /**
     * Delegates to SubmitAction, which goes through request with no parser.
     */
    public static void submitData(SubmitDataBean bean, UserActionListener listener) {
        SubmitAction.submitDyb(bean, listener);
    }

    public static void showFloatUserCenter(UserActionListener listener) {
        // The success value is the shared DybFloatViewConfig singleton, not a copy. Later setter
        // calls on it show through to anyone still holding it.
        request(api().showFloatUserCenter(), userParams(), (data, response) -> {
            ParseUtil.parseFloatViewConfig(data.toString());
            return DybFloatViewConfig.getInstance();
        }, listener);
    }

    /**
     * 成功结果为 VIPInvitationConfig，没有邀请时为 null；结果同时留给 VipInvitationDlg
     */
    public static void doVIPInvitation(UserActionListener listener) {
        // Sends only user_id, without the tokens that userParams would add.
        request(api().doVIPInvitation(), params("user_id", UserAccountUtil.getLoginAccount().getId()), (data, response) -> {
            vipInvitationConfig = ParseUtil.parseVIPInvitationConfig(data.toString());
            return vipInvitationConfig;
        }, listener);
    }

    public static VIPInvitationConfig getVipInvitationConfig() {
        return vipInvitationConfig;
    }

    public static void doVIPInvitationClose(UserActionListener listener) {
        // With a null parser, success here and in announcementUrl gives the data JSON text.
        request(api().doVIPInvitationClose(), params("user_id", UserAccountUtil.getLoginAccount().getId()), null, listener);
    }

    public static void announcementUrl(UserActionListener listener) {
        request(api().doAnnouncement(), params("user_id", UserAccountUtil.getLoginAccount().getId()), null, listener);
    }

    /**
     * 成功结果为服务器返回的完整文本
     */
    public static void doAuthBinding(String code, String authType, UserActionListener listener) {
        // Unlike the other calls, the success value is the whole raw response string, not just
        // data.
        request(api().doOauthBinding(), userParams("code", code, "oauth_type", authType),
                (data, response) -> response, listener);
    }

    /**
     * Does not go through request. The GET runs on a new thread, the bytes are handed to the
     * listener on the main looper, and a null from Http.doGetBytes counts as failure.
     */
    public static void downloadFile(final String url, final UserActionListener listener) {
        new Thread(() -> {
            final byte[] bytes = Http.doGetBytes(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bytes == null) {
                    listener.onFailed("下载失败");
                } else {
                    listener.onSuccess(bytes);
                }
            });
        }).start();
    }

    public static void doLoginServer(String userName, String pwd, UserActionListener listener) {
        // The typed password reaches the user parser, so it is kept when the reply has none.
        // doAutoLogin and doPhoneVerifyLogin pass null and keep only what the server sends.
        request(api().doLogin(), params("uname", userName, "pwd", pwd), user(pwd), listener);
    }

    public static void doAutoLogin(String name, String verifyToken, UserActionListener listener) {
        request(api().doAutoLogin(), params("uname", name, "verify_token", verifyToken), user(null), listener);
    }

    /**
     * type 1 手机注册 (phone, code, pwd)，2 账号注册 (uname, pwd, "")，3 游客注册 ("", "", "")
     */
    public static void doRegister(int type, String phoneOrName, String codeOrPwd, String phonePwd, UserActionListener listener) {
        // Type 1 sends phoneOrName as phone, codeOrPwd as code and phonePwd as pwd. Every other
        // type, unknown values included, sends phoneOrName as uname and codeOrPwd as pwd. For
        // example, doRegister(2, "u1", "p1", "", l) posts uname u1, pwd p1 and empty phone and
        // code.
        if (type == 1) {
            request(api().doRegister(), params("type", type, "uname", "", "pwd", phonePwd, "phone", phoneOrName, "code", codeOrPwd), user(phonePwd), listener);
        } else {
            request(api().doRegister(), params("type", type, "uname", phoneOrName, "pwd", codeOrPwd, "phone", "", "code", ""), user(codeOrPwd), listener);
        }
    }

    public static void doPhoneVerifyLogin(String phone, String verifyCode, UserActionListener listener) {
        request(api().doPhoneVerifyLogin(), params("phone", phone, "code", verifyCode), user(null), listener);
    }

    /**
     * type 1 注册，2 登录，3 找回密码，4 绑定手机
     */
    public static void sendSmsVerifyCode(int type, String phone, UserActionListener listener) {
        request(api().doSendSms(), params("type", type, "phone", phone), null, listener);
    }

    public static void doFindPassword(String phone, String code, String pwd, UserActionListener listener) {
        request(api().doFindPassword(), params("phone", phone, "code", code, "pwd", pwd), null, listener);
    }

    /**
     * 给当前登录账号绑定手机，成功后本地账号记为已绑定
     */
    public static void doBindPhone(String phone, String code, UserActionListener listener) {
        request(api().doBindPhone(), userParams("phone", phone, "code", code), (data, response) -> {
            UserInfo info = UserAccountUtil.getLoginAccount();
            // Sets the flag on the object returned by getLoginAccount, then stores it again
            // through saveAccount and setLoginAccount. This happens only after the server reports
            // success.
            info.setIsBinding(1);
            UserAccountUtil.saveAccount(info);
            UserAccountUtil.setLoginAccount(info);
            return data.toString();
        }, listener);
    }

    /**
     * Not a server call. Passes the user id, as a string, to OceanEngineHelper and
     * GravityEngineHelper, and takes no listener.
     */
    public static void reportAdRegister(UserInfo userInfo) {
        String uid = String.valueOf(userInfo.getId());
        OceanEngineHelper.setRegister(uid, true);
        GravityEngineHelper.getInstance().onRegisterSuccess(uid);
    }

    /**
     * 成功结果为 PayWayInfoBean
     */
    public static void doCheckPay(DybPayInfo info, UserActionListener listener) {
        // order_id here is the caller's id from DybPayInfo. The server's order_no comes back from
        // doUnifiedOrder and is what doQueryPay takes.
        request(api().doCheckPay(), userParams("order_id", info.getOrderId(), "money", info.getMoney(),
                "product_id", info.getProductId()), (data, response) -> ParseUtil.parsePayModeInfo(data.toString()), listener);
    }

    /**
     * 成功结果为 data（order_no, pay_url）
     */
    public static void doUnifiedOrder(DybPayInfo info, int payWayId, UserActionListener listener) {
        // The parser returns the data JSONObject itself, so the listener gets an object rather
        // than the text a null parser would give.
        request(api().doOrder(), userParams("order_id", info.getOrderId(), "money", info.getMoney(),
                "product_id", info.getProductId(), "product_name", info.getProductName(), "pay_way_id", payWayId,
                "server_id", info.getServerId(), "role_id", info.getRoleId(), "role_name", info.getRoleName()),
                (data, response) -> data, listener);
    }

    /**
     * 成功结果为 pay_status（1 已支付）
     */
    public static void doQueryPay(String orderNo, UserActionListener listener) {
        // A missing pay_status reads as 0 through optInt and is passed on as an Integer.
        request(api().doQueryPay(), params("order_no", orderNo), (data, response) -> data.optInt("pay_status"), listener);
    }
}
