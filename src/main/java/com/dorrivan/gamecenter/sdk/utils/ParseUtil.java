/*
 * Turns server JSON responses into SDK beans and into the shared DybFloatViewConfig and
 * DybSdkConfig singletons, and maps server error codes to localized messages. init() must run
 * before responseError, because the code-to-resource map starts out null and is read without a
 * check. Most parsers catch JSON failures and return whatever they had filled in so far.
 * parseEntryConfig instead lets JSONException propagate, and it writes settings into DybSdkConfig
 * one by one as it reads them. Because of that order, a failure partway leaves the earlier
 * settings applied and the later ones unchanged.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.ActivityGuideBean;
import com.dorrivan.gamecenter.sdk.bean.ActivityGuideConfig;
import com.dorrivan.gamecenter.sdk.bean.DybCouponBean;
import com.dorrivan.gamecenter.sdk.bean.DybDiscountInfo;
import com.dorrivan.gamecenter.sdk.bean.DybFloatViewConfig;
import com.dorrivan.gamecenter.sdk.bean.DybSdkConfig;
import com.dorrivan.gamecenter.sdk.bean.PayWayInfo;
import com.dorrivan.gamecenter.sdk.bean.PayWayInfoBean;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.bean.VIPInvitationConfig;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {

    /**
     * Maps server error codes to the value ResourceUtil.getString returns for each resource name,
     * which responseError later passes to Activity.getString as a resource id. It is null until
     * init() runs.
     */
    private static LinkedHashMap<String, Integer> errorTipMap = null;

    /**
     * Builds a new map on each call and replaces any earlier one. Codes not listed here simply
     * fall through to the raw code in responseError.
     */
    public static void init() {
        errorTipMap = new LinkedHashMap<>();
        errorTipMap.put("ARGS_ERROR", ResourceUtil.getString("dyb_web_args_error"));
        errorTipMap.put("TIME_EXPIRE_ERROR", ResourceUtil.getString("dyb_web_time_expire_error"));
        errorTipMap.put("APP_ID_ARGS_FORMAT_ERROR", ResourceUtil.getString("dyb_web_app_id_args_format_error"));
        errorTipMap.put("MOBILE_FORMAT_ERROR", ResourceUtil.getString("dyb_web_mobleformat_error"));
        errorTipMap.put("MOBILE_EXITS", ResourceUtil.getString("dyb_web_mobile_exits"));
        errorTipMap.put("SIGN_ERROR", ResourceUtil.getString("dyb_web_sign_error"));
        errorTipMap.put("SAVE_REDIS_LOGIN_TOKEN_ERROR", ResourceUtil.getString("dyb_web_save_redis_login_token_error"));
        errorTipMap.put("TOKEN_ERROR", ResourceUtil.getString("dyb_web_token_error"));
        errorTipMap.put("VERIFY_CODE_ERROR", ResourceUtil.getString("dyb_web_verify_code_error"));
        errorTipMap.put("USER_NOT_EXISTS", ResourceUtil.getString("dyb_web_user_not_exists"));
        errorTipMap.put("USER_PASS_ERROR", ResourceUtil.getString("dyb_web_user_pass_error"));
        errorTipMap.put("USER_FENGJIN_ERROR", ResourceUtil.getString("dyb_web_user_fengjin_error"));

        errorTipMap.put("EXCEPTION_ERROR", ResourceUtil.getString("dyb_web_exception_error"));
        errorTipMap.put("UNAME_ARGS_FORMAT_ERROR", ResourceUtil.getString("dyb_web_userform_error"));
        errorTipMap.put("APP_ID_ERROR", ResourceUtil.getString("dyb_web_app_id_error"));
        errorTipMap.put("APP_ID_NOT_ENABLE", ResourceUtil.getString("dyb_web_app_id_not_enable"));
        errorTipMap.put("CHANNEL_ARGS_FORMAT_ERROR", ResourceUtil.getString("dyb_web_channel_args_format_error"));
        errorTipMap.put("SUB_CHANNEL_ARGS_FORMAT_ERROR", ResourceUtil.getString("dyb_web_sub_channel_args_format_error"));
        errorTipMap.put("CODE_ARGS_FORMAT_ERROR", ResourceUtil.getString("dyb_web_code_args_format_error"));
        errorTipMap.put("PWD_ARGS_FORMAT_ERROR", ResourceUtil.getString("dyb_web_pwd_args_format_error"));
        errorTipMap.put("UNAME_NOT_BIND_MOBILE", ResourceUtil.getString("dyb_web_user_not_bind_mobile"));
        errorTipMap.put("BIND_MOBILE", ResourceUtil.getString("dyb_web_user_has_bind_mobile"));
        errorTipMap.put("USER_EXISTS", ResourceUtil.getString("dyb_web_user_already_exist"));
        errorTipMap.put("SMS_SERVICE_ERROR", ResourceUtil.getString("dyb_error_sms_service"));

        errorTipMap.put("GAME_ERROR", ResourceUtil.getString("dyb_game_error"));
        errorTipMap.put("GAME_NOT_ENABLE", ResourceUtil.getString("dyb_game_not_enable"));
        errorTipMap.put("RED_PACKET_CONFIG_CLOSE", ResourceUtil.getString("dyb_red_packet_config_close"));
        errorTipMap.put("ROLE_CREATE_ERROR", ResourceUtil.getString("dyb_role_error"));
        errorTipMap.put("LEVEL_NOT_ACHIEVED", ResourceUtil.getString("dyb_level_not_achieved"));
        errorTipMap.put("RECEIVE_FAIL", ResourceUtil.getString("dyb_receive_failed"));
        errorTipMap.put("CASH_OUT_FAIL", ResourceUtil.getString("dyb_cash_out_failed"));
        errorTipMap.put("USER_MONEY_NOT_ENOUGH", ResourceUtil.getString("dyb_money_not_enough"));
        errorTipMap.put("MONEY_ERROR", ResourceUtil.getString("dyb_money_error"));
        errorTipMap.put("OAUTH_BOUND", ResourceUtil.getString("dyb_error_wx_bind"));
        errorTipMap.put("OAUTH_ERROR", ResourceUtil.getString("dyb_error_wx_auth"));
        errorTipMap.put("RED_PACKET_ERROR", ResourceUtil.getString("dyb_error_red_packet"));
        errorTipMap.put("RED_PACKET_RECEIVED", ResourceUtil.getString("dyb_error_red_packet_received"));
        errorTipMap.put("CHARGE_MONEY_NOT_ACHIEVED", ResourceUtil.getString("dyb_error_red_packet_money_achieved"));
        errorTipMap.put("WECHAT_NOT_BIND", ResourceUtil.getString("dyb_error_wx_not_bind"));
        errorTipMap.put("NUM_OVER", ResourceUtil.getString("dyb_error_num_over"));
        errorTipMap.put("MONEY_OVER", ResourceUtil.getString("dyb_error_money_over"));

        errorTipMap.put("ORDER_EXIST", ResourceUtil.getString("dyb_error_order_exist"));
        errorTipMap.put("OUT_ORDER_ID_ERROR", ResourceUtil.getString("dyb_error_out_order"));
    }

    /**
     * Looks the code up in errorTipMap and resolves it through the current activity. If the code
     * is unknown, or it resolves to empty text, the code itself is returned. For example,
     * "TOKEN_ERROR" yields its localized text, while "FOO" yields "FOO". A null code finds no
     * entry, so null comes back.
     */
    public static String responseError(String error) {
        Integer resId = errorTipMap.get(error);
        if (resId != null) {
            // Needs DybSdkMatrix.getActivity() to return a live activity. The map holds only ids,
            // so the text is read in whatever locale that activity has at call time.
            String errorTip = DybSdkMatrix.getActivity().getString(resId);
            if (!TextUtils.isEmpty(errorTip)) {
                return errorTip;
            }
        }
        return error;
    }

    /**
     * Builds a PayWayInfoBean from a payment-mode response. Missing scalar fields become 0 or ""
     * through optInt and optString. The coupon and pay-way lists are attached only after both
     * loops finish. A JSONException anywhere, such as a missing "payway_info", therefore returns a
     * bean with the scalar fields and discount set but with neither list set.
     */
    public static PayWayInfoBean parsePayModeInfo(String response) {
        PayWayInfoBean payWayInfoBean = new PayWayInfoBean();
        ArrayList<PayWayInfo> payWayInfoList = new ArrayList<>();
        ArrayList<DybCouponBean> couponBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String info = jsonObject.optString("info");
            int payStatus = jsonObject.optInt("pay_status");
            int panelShow = jsonObject.optInt("panel_show");
            int couponStatus = jsonObject.optInt("coupon_status");
            payWayInfoBean.setInfo(info);
            payWayInfoBean.setPanelShow(panelShow);
            payWayInfoBean.setPayStatus(payStatus);
            payWayInfoBean.setCouponStatus(couponStatus);
            // discount_info is optional. Without it, the bean's discount info is left as it was
            // constructed.
            JSONObject discountObj = jsonObject.optJSONObject("discount_info");
            if (discountObj != null) {
                DybDiscountInfo discountInfo = new DybDiscountInfo();
                discountInfo.setDiscountRatio(discountObj.optString("discount_ratio"));
                discountInfo.setDisCountAmount(discountObj.optString("amount"));
                payWayInfoBean.setDiscountInfo(discountInfo);
            }

            // Reads "coupons" as text and parses it again. A missing key becomes "[]", which gives
            // an empty coupon list instead of an exception.
            JSONArray couponsArr = new JSONArray(jsonObject.optString("coupons", "[]"));
            for (int i = 0; i < couponsArr.length(); i++) {
                // getJSONObject throws for a non-object element, which abandons the remaining
                // coupons and both list assignments.
                JSONObject object = couponsArr.getJSONObject(i);
                DybCouponBean bean = new DybCouponBean();
                bean.setCouponId(object.optString("coupon_id"));
                bean.setCouponConfigId(object.optString("coupon_config_id"));
                bean.setCouponName(object.optString("coupon_name"));
                bean.setCouponType(object.optInt("coupon_type"));
                bean.setConditionInfo(object.optString("condition_info"));
                bean.setMoney(object.optString("money"));
                bean.setDiscountRatio(object.optString("discount_ratio"));
                bean.setIntro(object.optString("intro"));
                bean.setValidStartTime(object.optString("valid_start_time"));
                bean.setValidEndTime(object.optString("valid_end_time"));
                bean.setStatus(object.optInt("status"));
                bean.setLockLeftTime(object.optInt("lock_left_time"));
                bean.setDisableTip(object.optString("tip"));
                couponBeans.add(bean);
            }

            // Unlike coupons, "payway_info" is required. getString throws when the key is absent,
            // and that skips the list assignments below.
            String payWayInfoStr = jsonObject.getString("payway_info");
            JSONArray payWayInfoArr = new JSONArray(payWayInfoStr);
            for (int i = 0; i < payWayInfoArr.length(); i++) {
                JSONObject object = payWayInfoArr.getJSONObject(i);
                PayWayInfo payWayInfo = new PayWayInfo();
                payWayInfo.setPayWay(object.optString("pay_way"));
                payWayInfo.setPayWayId(object.optInt("pay_way_id"));
                payWayInfo.setName(object.optString("name"));
                payWayInfo.setIcon(object.optString("icon"));
                payWayInfo.setTag(object.optString("tag"));
                payWayInfoList.add(payWayInfo);
            }
            payWayInfoBean.setPayWayInfoList(payWayInfoList);
            payWayInfoBean.setCoupons(couponBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payWayInfoBean;
    }

    /**
     * Same flow as parsePayModeInfo, except that "panel_show" is not read. Each pay-way entry is
     * read with strict getters and takes "pay_way_class" instead of "pay_way" and "tag". A single
     * entry missing any of its four fields throws, so neither list is attached to the returned
     * bean.
     */
    public static PayWayInfoBean parsePayWayInfoBean(String response) {
        PayWayInfoBean payWayInfoBean = new PayWayInfoBean();
        ArrayList<PayWayInfo> payWayInfoList = new ArrayList<>();
        ArrayList<DybCouponBean> couponBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String info = jsonObject.optString("info");
            int payStatus = jsonObject.optInt("pay_status");
            int couponStatus = jsonObject.optInt("coupon_status");
            payWayInfoBean.setInfo(info);
            payWayInfoBean.setPayStatus(payStatus);
            payWayInfoBean.setCouponStatus(couponStatus);
            JSONObject discountObj = jsonObject.optJSONObject("discount_info");
            if (discountObj != null) {
                DybDiscountInfo discountInfo = new DybDiscountInfo();
                discountInfo.setDiscountRatio(discountObj.optString("discount_ratio"));
                discountInfo.setDisCountAmount(discountObj.optString("amount"));
                payWayInfoBean.setDiscountInfo(discountInfo);
            }

            JSONArray couponsArr = new JSONArray(jsonObject.optString("coupons", "[]"));
            for (int i = 0; i < couponsArr.length(); i++) {
                JSONObject object = couponsArr.getJSONObject(i);
                DybCouponBean bean = new DybCouponBean();
                bean.setCouponId(object.optString("coupon_id"));
                bean.setCouponConfigId(object.optString("coupon_config_id"));
                bean.setCouponName(object.optString("coupon_name"));
                bean.setCouponType(object.optInt("coupon_type"));
                bean.setConditionInfo(object.optString("condition_info"));
                bean.setMoney(object.optString("money"));
                bean.setDiscountRatio(object.optString("discount_ratio"));
                bean.setIntro(object.optString("intro"));
                bean.setValidStartTime(object.optString("valid_start_time"));
                bean.setValidEndTime(object.optString("valid_end_time"));
                bean.setStatus(object.optInt("status"));
                bean.setLockLeftTime(object.optInt("lock_left_time"));
                bean.setDisableTip(object.optString("tip"));
                couponBeans.add(bean);
            }

            String payWayInfoStr = jsonObject.getString("payway_info");
            JSONArray payWayInfoArr = new JSONArray(payWayInfoStr);
            for (int i = 0; i < payWayInfoArr.length(); i++) {
                JSONObject object = payWayInfoArr.getJSONObject(i);
                PayWayInfo payWayInfo = new PayWayInfo();
                // getString and getInt throw on a missing or unconvertible field, unlike the opt
                // getters used for coupons.
                payWayInfo.setPayWayClass(object.getString("pay_way_class"));
                payWayInfo.setPayWayId(object.getInt("pay_way_id"));
                payWayInfo.setName(object.getString("name"));
                payWayInfo.setIcon(object.getString("icon"));
                payWayInfoList.add(payWayInfo);
            }
            payWayInfoBean.setPayWayInfoList(payWayInfoList);
            payWayInfoBean.setCoupons(couponBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payWayInfoBean;
    }

    /**
     * Fills a UserInfo from login or user data. The code accepts either naming of the id and name
     * fields: "id" or "user_id", and "name" or "uname". Unparseable input returns a UserInfo with
     * only its constructor defaults.
     */
    public static UserInfo parseUserInfoJson(String jsonData) {
        UserInfo userInfo = new UserInfo();
        try {
            JSONObject dataJsonObj = new JSONObject(jsonData);
            long uid = dataJsonObj.optLong("id");
            // An id of 0 counts as missing. With {"user_id":42,"uname":"a"}, "id" gives 0, so 42
            // is taken from "user_id" and the name "a" comes from "uname".
            if (uid == 0) {
                uid = dataJsonObj.optLong("user_id");
            }
            String name = dataJsonObj.optString("name");
            if (TextUtils.isEmpty(name)) {
                name = dataJsonObj.optString("uname");
            }
            userInfo.setName(name);
            // The same resolved value is stored as both id and userId.
            userInfo.setId(uid);
            userInfo.setUserId(uid);
            userInfo.setTokens(dataJsonObj.optString("tokens"));
            userInfo.setPwd(dataJsonObj.optString("pwd"));
            userInfo.setUserType(dataJsonObj.optInt("user_type"));
            userInfo.setIsBinding(dataJsonObj.optInt("user_is_binding"));
            userInfo.setAccountToken(dataJsonObj.optString("account_token"));
            userInfo.setVerifyToken(dataJsonObj.optString("verify_token"));
            // Only an exact 1 becomes true. A missing key defaults to 0, so it becomes false, and
            // so does a value such as 2.
            userInfo.setRegister(dataJsonObj.optInt("is_reg", 0) == 1);
            userInfo.setNewLogin(dataJsonObj.optInt("is_new_login", 0) == 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Copies the float-view settings into the DybFloatViewConfig singleton. It catches Exception
     * rather than JSONException, because a missing "config" or "oauth_config" makes the later
     * optString calls throw NullPointerException. String.valueOf turns a null response into the
     * text "null", which fails to parse and is caught here.
     */
    public static void parseFloatViewConfig(String rsp) {
        try {
            JSONObject rspObj = new JSONObject(String.valueOf(rsp));
            JSONObject configObj = rspObj.optJSONObject("config");
            String mainUrl = configObj.optString("main_url");
            String iconUrl = configObj.optString("w_icon");
            DybFloatViewConfig.getInstance().setUrl(mainUrl);
            DybFloatViewConfig.getInstance().setIconUrl(iconUrl);
            DybFloatViewConfig.getInstance().setHaveUnread(configObj.optInt("is_msg") == 1);
            // If "oauth_config" is missing, the URL, icon and unread flag have already been
            // written. Only the two oauth fields then keep their earlier values.
            JSONObject authObj = configObj.optJSONObject("oauth_config");
            DybFloatViewConfig.getInstance().setOauthType(authObj.optString("oauth_type"));
            DybFloatViewConfig.getInstance().setOauthAppId(authObj.optString("appid"));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("获取悬浮窗信息失败，不显示悬浮窗~");
        }
    }

    /**
     * Returns an ActivityGuideConfig that is always non-null. A missing "config" throws before
     * anything is set, so the config stays at its defaults. A missing "list" still gives an empty
     * activity list.
     */
    public static ActivityGuideConfig parseActivityGuideConfig(String rsp) {
        ActivityGuideConfig config = new ActivityGuideConfig();
        try {
            JSONObject rspObj = new JSONObject(String.valueOf(rsp));
            JSONObject configObj = rspObj.optJSONObject("config");
            String guideId = configObj.optString("guide_id");
            config.setGuideId(guideId);
            JSONArray activityArr = configObj.optJSONArray("list");
            ArrayList<ActivityGuideBean> dataList = new ArrayList<>();
            if (activityArr != null) {
                for (int i = 0; i < activityArr.length(); i++) {
                    // optJSONObject returns null for a non-object element, so the next line
                    // throws. The list is then never assigned, although guideId was already set.
                    JSONObject object = activityArr.optJSONObject(i);
                    String title = object.optString("title");
                    String content = object.optString("content");
                    String ctype = object.optString("ctype");
                    ActivityGuideBean bean = new ActivityGuideBean(title, content, ctype);
                    dataList.add(bean);
                }
            }
            config.setActivityList(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Unlike the other config parsers, this one returns null when "config" is absent or the
     * response cannot be parsed. Callers must check for null before use.
     */
    public static VIPInvitationConfig parseVIPInvitationConfig(String rsp) {
        VIPInvitationConfig config = null;
        try {
            JSONObject rspObj = new JSONObject(String.valueOf(rsp));
            JSONObject configObj = rspObj.optJSONObject("config");
            if (configObj != null) {
                config = new VIPInvitationConfig();
                config.setTitle(configObj.optString("title"));
                config.setContent(configObj.optString("content"));
                config.setQq(configObj.optString("qq"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Reads the entry configuration into DybSdkConfig. JSONException escapes only from the initial
     * parse and from a non-object element in "power_config". In that case the agreement, one-key
     * login and agreement-config settings are already applied, but the power, package, login,
     * bind, verify and service settings are not.
     */
    public static void parseEntryConfig(String response) throws JSONException {
        JSONObject resp = new JSONObject(response);

        // A missing "agreement" counts as 0, so no agreement is required.
        DybSdkConfig.getInstance().setAgreement(resp.optInt("agreement", 0) == 1);//是否需要用户同意协议
        DybSdkConfig.getInstance().setOneKeyLoginAppId(resp.optString("login_app_id", ""));
        JSONObject agreementConfig = resp.optJSONObject("agreement_config");
        if (agreementConfig != null) {
            String agreementText = agreementConfig.optString("agreement_content", "");
            String privacyText = agreementConfig.optString("privacy_content", "");
            DybSdkConfig.getInstance().setAgreementConfig(new DybSdkConfig.AgreementConfig(
                    agreementText, privacyText
            ));
        }
        // This one defaults to 1 when the key is absent. The agreement dialog is therefore
        // required unless the server explicitly sends 0.
        DybSdkConfig.getInstance().setDialogAgreement(resp.optInt("agreement_tips", 1));//用户登录是否需要弹窗勾选协议 0：不需要 1：需要（默认）

        DybSdkConfig.getInstance().setPower(resp.optInt("power", 0) == 1);//是否需要先获取权限
        JSONArray permissionsJsonArr = resp.optJSONArray("power_config");
        ArrayList<DybSdkConfig.PowerConfig> permissionsArr = new ArrayList<>();
        if (permissionsJsonArr != null) {
            for (int i = 0; i < permissionsJsonArr.length(); i++) {
                // getJSONObject is not caught here, so a malformed entry ends the whole method
                // with the exception.
                JSONObject object = permissionsJsonArr.getJSONObject(i);
                DybSdkConfig.PowerConfig config = new DybSdkConfig.PowerConfig();
                config.id = object.optInt("id");
                config.value = object.optInt("value");
                config.name = object.optString("name");
                config.desc = object.optString("desc");
                config.icon = object.optString("icon");
                permissionsArr.add(config);
            }
        }
        // An empty list is stored even when "power_config" is absent, which replaces any earlier
        // list.
        DybSdkConfig.getInstance().setPowerConfig(permissionsArr);
        //package_config
        JSONObject packageConfig = resp.optJSONObject("package_config");
        if (packageConfig != null) {
            // Package config is only replaced when present. A response without it keeps the
            // earlier PackageConfig in the singleton.
            DybSdkConfig.getInstance().setPackageConfig(new DybSdkConfig.PackageConfig(
                    packageConfig.optString("one_login_id"),
                    packageConfig.optString("oauth_app_id"),
                    packageConfig.optString("oauth_type")
            ));
        }
        //login_config
        JSONObject loginConfig = resp.optJSONObject("login_config");
        // LoginConfig is always rebuilt. Without "login_config", quick and phone login get (0,0)
        // and account login gets (1,0), matching the defaults passed to getLoginConfig for a
        // missing sub-object.
        DybSdkConfig.LoginConfig lconfig = new DybSdkConfig.LoginConfig();
        if (loginConfig != null) {
            JSONObject qJObj = loginConfig.optJSONObject("quickLogin");
            lconfig.quickLogin = getLoginConfig(qJObj, 0, 0);
            //开启了登录方式，但未进行相关配置，给予提示
            if (qJObj != null && qJObj.optInt("login") == 2 && packageConfig == null) {
                SdkUtil.toast("已开启微信登录但未配置对应APP_ID");
            }
            JSONObject pJObj = loginConfig.optJSONObject("phoneLogin");
            lconfig.phoneLogin = getLoginConfig(pJObj, 0, 0);
            JSONObject aJObj = loginConfig.optJSONObject("accountLogin");
            lconfig.accountLogin = getLoginConfig(aJObj, 1, 0);
        } else {
            lconfig.quickLogin = new DybSdkConfig.LoginConfigInfo(0, 0);
            lconfig.phoneLogin = new DybSdkConfig.LoginConfigInfo(0, 0);
            lconfig.accountLogin = new DybSdkConfig.LoginConfigInfo(1, 0);
        }
        DybSdkConfig.getInstance().setLoginConfig(lconfig);
        DybSdkConfig.getInstance().setBindConfig(resp.optInt("bind"));
        DybSdkConfig.getInstance().setVerifyConfig(resp.optInt("verify_config"));
        DybSdkConfig.getInstance().setServiceUrl(resp.optString("service_url"));
        // Always set to 1, whatever the response contains.
        DybSdkConfig.getInstance().setPreventConfig(1);
        //hide the agreement texts from the printed config
        resp.remove("agreement_config");
        System.out.println("enterConfig: " + resp);
    }

    /**
     * Builds one login option. A null object gives the defaults outright. A present object falls
     * back per field, so {"login":2} with defaults (1,0) gives login 2 and register 0.
     */
    private static DybSdkConfig.LoginConfigInfo getLoginConfig(JSONObject obj, int defaultLogin, int defaultRegister) {
        if (obj == null) return new DybSdkConfig.LoginConfigInfo(defaultLogin, defaultRegister);
        return new DybSdkConfig.LoginConfigInfo(
                obj.optInt("login", defaultLogin),
                obj.optInt("register", defaultRegister)
        );
    }

    /**
     * Formats a one-key login SDK error as innerCode, an underscore, then innerDesc. For example,
     * {"innerCode":1001,"innerDesc":"x"} gives "1001_x", and an object without those fields gives
     * "0_". Null or empty input is returned unchanged, while unparseable text yields "".
     */
    public static String getOneKeySdkErrorMsg(String obj) {
        if (TextUtils.isEmpty(obj)) {
            return obj;
        }
        String s = "";
        try {
            JSONObject jsonObject = new JSONObject(obj);
            s = jsonObject.optInt("innerCode") + "_" + jsonObject.optString("innerDesc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

}
