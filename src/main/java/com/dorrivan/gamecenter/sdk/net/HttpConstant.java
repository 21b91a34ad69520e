/*
 * Builds the full request URLs for the SDK's server endpoints. A lazily created singleton holds an
 * optional base set through setDybUrl. Each endpoint method appends its own fixed path to
 * getDybUrl(), which falls back to the built-in gateway constant when the base is null or
 * zero-length. Changing the base affects every URL built afterwards, while strings already
 * returned keep the old base.
 */
package com.dorrivan.gamecenter.sdk.net;

import android.text.TextUtils;

/**
 * 接口（域名）配置
 */
public class HttpConstant {

    public final static int RESP_FAILED = 0;
    public final static int RESP_SUCCESS = 1;

    private static HttpConstant instance;

    private final String DYB_GW_URL = "https://sdk1.example";

    //配置域名
    private String dybUrl;

    private HttpConstant() {
    }

    public static HttpConstant getInstance() {
        // Created on first use and reused afterwards, so a base set through one caller is seen by
        // every other caller.
        if (instance == null) {
            instance = new HttpConstant();
        }
        return instance;
    }

    public String getDybUrl() {
        // TextUtils.isEmpty treats null and zero-length alike, so setDybUrl(null) restores the
        // default on the next read, and the default is then written back into dybUrl.
        if (TextUtils.isEmpty(dybUrl)) {
            dybUrl = DYB_GW_URL;
        }
        return dybUrl;
    }

    public void setDybUrl(String dybUrl) {
        // Paths below begin with "/", so a base that ends in "/" yields a double slash; for
        // example, "h/" gives "h//v1/doInit.php".
        this.dybUrl = dybUrl;
    }

    public String doEnter() {
        return getDybUrl() + "/v1/doEnter.php";
    }

    public String doInit() {
        return getDybUrl() + "/v1/doInit.php";
    }

    /**
     * 请求接口列表
     **/
    public String doRegister() {
        return getDybUrl() + "/v1/doReg.php";
    }

    public String doSendSms() {
        return getDybUrl() + "/v1/doSms.php";
    }

    public String doFindPassword() {
        return getDybUrl() + "/v1/doFindPwd.php";
    }

    public String doBindPhone() {
        return getDybUrl() + "/v1/doBindPhone.php";
    }

    public String doLogin() {
        return getDybUrl() + "/v1/doLogin.php";
    }

    public String doOauthMappingLogin() {
        return getDybUrl() + "/v1/doOauthMappingLogin.php";
    }

    public String doOneKeyLogin() {
        return getDybUrl() + "/v1/doOneLogin.php";
    }

    public String doAutoLogin() {
        return getDybUrl() + "/v1/doAutoLogin.php";
    }

    public String doActivityGuide() {
        return getDybUrl() + "/v1/doActivityGuide.php";
    }

    public String doActivityGuideClose() {
        return getDybUrl() + "/v1/doActivityGuideClose.php";
    }

    public String doVIPInvitation() {
        return getDybUrl() + "/v1/doInvitation.php";
    }

    public String doVIPInvitationClose() {
        return getDybUrl() + "/v1/doInvitationClose.php";
    }

    public String doOauthLogin() {
        return getDybUrl() + "/v1/doOauthLogin.php";
    }

    public String doQueryPay() {
        return getDybUrl() + "/v1/doQueryPay.php";
    }

    public String getClientIp() {
        return getDybUrl() + "/v1/doIp.php";
    }

    public String getServerTime() {
        return getDybUrl() + "/v1/doServerTime.php";
    }

    public String doCheckPay() {
        // Only this method and doOrder use the /v2 prefix; the other endpoints use /v1 or no
        // version segment.
        return getDybUrl() + "/v2/doCheckPay.php";
    }

    public String doOrder() {
        return getDybUrl() + "/v2/doUnifiedOrder.php";
    }

    public String getCheckConfig() {
        // Sits directly under the base, with no version segment.
        return getDybUrl() + "/config_infos.php";
    }

    public String doSubmitData() {
        return getDybUrl() + "/v1/doSubmitData.php";
    }

    public String doAnnouncement() {
        return getDybUrl() + "/v1/doAnnouncement.php";
    }

    public String doOauthBinding() {
        return getDybUrl() + "/v1/doOauth.php";
    }

    public String doPhoneVerifyLogin() {
        return getDybUrl() + "/v1/doVerifyLogin.php";
    }

    public String showFloatUserCenter() {
        return getDybUrl() + "/v1/doFloatingWindow.php";
    }

}
