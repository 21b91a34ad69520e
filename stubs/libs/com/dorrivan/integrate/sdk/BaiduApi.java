// Stand-in for the project's wrapper of the Baidu ad-tracking SDK, which cannot be had here:
// it keeps the reported state and logs each call.
package com.dorrivan.integrate.sdk;

import com.dorrivan.integrate.util.LogUtil;

/**
 * Each call here only logs and counts, whereas the real wrapper passes it on to the Baidu SDK.
 */
public class BaiduApi {

    private static BaiduApi instance;

    private boolean agreePrivacy;
    private int eventCount;

    private BaiduApi() {
    }

    public static synchronized BaiduApi getInstance() {
        if (instance == null) {
            instance = new BaiduApi();
        }
        return instance;
    }

    private void report(String event) {
        eventCount++;
        LogUtil.info("[stub BaiduApi] " + event + " (agreePrivacy=" + agreePrivacy + ", events=" + eventCount + ")");
    }

    public void setAgreePrivacy() {
        agreePrivacy = true;
        report("setAgreePrivacy");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        report("onRequestPermissionsResult " + requestCode);
    }

    public void login() {
        report("login");
    }

    public void create() {
        report("create");
    }

    public void register() {
        report("register");
    }

    public void level_up() {
        report("level_up");
    }

    public void onOrderSubmit() {
        report("onOrderSubmit");
    }

    public void purchase(String money) {
        report("purchase " + money);
    }
}
