/*
 * Holds SDK settings in one process-wide object, made on the first getInstance() call, since the
 * constructor is private. Nearly all members are plain getters and setters, so each value stays at
 * its Java default (false, 0 or null) until set; power alone starts true. getLoginConfig() is the
 * exception: when no login config was set, it builds a default one and keeps it. The nested static
 * classes are plain holders for agreement text, permission entries, pay methods, per-mode login
 * settings and package ids.
 */
package com.dorrivan.gamecenter.sdk.bean;

import java.util.ArrayList;

public class DybSdkConfig {

    private static DybSdkConfig mInstance = null;

    private boolean agreement;
    private AgreementConfig agreementConfig;
    private boolean power = true;
    private ArrayList<PowerConfig> powerConfig;
    private int bindConfig;
    private ArrayList<PayConfig> payConfig;
    private LoginConfig loginConfig;
    private int verifyConfig;
    private int preventConfig;
    private int dialogAgreement;
    private int lastLoginMode;
    private String oneKeyLoginPhoneInfo;
    private String oneKeyLoginAppId;
    private String serviceUrl;
    private PackageConfig packageConfig;

    public PackageConfig getPackageConfig() {
        return packageConfig;
    }

    public void setPackageConfig(PackageConfig packageConfig) {
        this.packageConfig = packageConfig;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * Creates the instance lazily with no locking, so the first call should not race with another
     * thread.
     */
    public static DybSdkConfig getInstance() {
        if (mInstance == null) {
            mInstance = new DybSdkConfig();
        }
        return mInstance;
    }

    public boolean isAgreement() {
        return agreement;
    }

    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
    }

    public AgreementConfig getAgreementConfig() {
        return agreementConfig;
    }

    public void setAgreementConfig(AgreementConfig agreementConfig) {
        this.agreementConfig = agreementConfig;
    }

    public boolean isPower() {
        return power;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public ArrayList<PowerConfig> getPowerConfig() {
        return powerConfig;
    }

    public void setPowerConfig(ArrayList<PowerConfig> powerConfig) {
        this.powerConfig = powerConfig;
    }

    public int getBindConfig() {
        return bindConfig;
    }

    public void setBindConfig(int bindConfig) {
        this.bindConfig = bindConfig;
    }

    public ArrayList<PayConfig> getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(ArrayList<PayConfig> payConfig) {
        this.payConfig = payConfig;
    }

    /**
     * With none set, builds quick and phone entries of (0, 0) and an account entry of (1, 2);
     * since it is stored, later calls return the same object until setLoginConfig replaces it.
     */
    public LoginConfig getLoginConfig() {
        if (loginConfig == null) {
            loginConfig = new LoginConfig();
            loginConfig.quickLogin = new LoginConfigInfo(0, 0);
            loginConfig.phoneLogin = new LoginConfigInfo(0, 0);
            loginConfig.accountLogin = new LoginConfigInfo(1, 2);
        }
        return loginConfig;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public int getVerifyConfig() {
        return verifyConfig;
    }

    public void setVerifyConfig(int verifyConfig) {
        this.verifyConfig = verifyConfig;
    }

    public int getPreventConfig() {
        return preventConfig;
    }

    public void setPreventConfig(int preventConfig) {
        this.preventConfig = preventConfig;
    }

    public int getDialogAgreement() {
        return dialogAgreement;
    }

    public void setDialogAgreement(int dialogAgreement) {
        this.dialogAgreement = dialogAgreement;
    }

    public int getLastLoginMode() {
        return lastLoginMode;
    }

    public void setLastLoginMode(int lastLoginMode) {
        this.lastLoginMode = lastLoginMode;
    }

    public String getOneKeyLoginPhoneInfo() {
        return oneKeyLoginPhoneInfo;
    }

    public void setOneKeyLoginPhoneInfo(String oneKeyLoginPhoneInfo) {
        this.oneKeyLoginPhoneInfo = oneKeyLoginPhoneInfo;
    }

    public String getOneKeyLoginAppId() {
        return oneKeyLoginAppId;
    }

    public void setOneKeyLoginAppId(String oneKeyLoginAppId) {
        this.oneKeyLoginAppId = oneKeyLoginAppId;
    }

    private DybSdkConfig() {
    }

    //内部类
    public static class AgreementConfig {
        public String agreementContent;
        public String privacyContent;

        public AgreementConfig(String agreementContent, String privacyContent) {
            this.agreementContent = agreementContent;
            this.privacyContent = privacyContent;
        }
    }

    public static class PowerConfig {
        public String name;
        public String desc;
        public String icon;
        public int value;
        public int id;
    }

    public static class PayConfig {
        public int payWayId;
        public int payType;
        public String tag;
    }

    /**
     * The constructor arguments loginMode and registerMode are stored in the fields login and
     * register.
     */
    public static class LoginConfigInfo {
        public int login;
        public int register;

        public LoginConfigInfo(int loginMode, int registerMode) {
            this.login = loginMode;
            this.register = registerMode;
        }
    }

    public static class LoginConfig {
        public LoginConfigInfo quickLogin;
        public LoginConfigInfo phoneLogin;
        public LoginConfigInfo accountLogin;
    }

    public static class PackageConfig {
        public String oauthAppId;
        public String oauthType;
        public String oneLoginId;

        /**
         * Takes oneLoginId first, unlike the field order, so callers must pass the arguments in
         * this order.
         */
        public PackageConfig(String oneLoginId, String oauthAppId, String oauthType) {
            this.oneLoginId = oneLoginId;
            this.oauthAppId = oauthAppId;
            this.oauthType = oauthType;
        }
    }

}
