/*
 * Serializable account record holding a name, two ids, several tokens, a password, an account
 * type, a binding state and two flags about how the session began. All fields are plain mutable
 * values with no validation.
 */
package com.dorrivan.gamecenter.sdk.bean;

import java.io.Serializable;

/**
 * 账号信息（GW 用户对象）
 */
public class UserInfo implements Serializable {
    private String name;
    // null for the empty account (none logged in): getId() then throws
    private Long id;
    /**
     * userId is a primitive long separate from the boxed id and has only a setter, so getId never
     * returns it.
     */
    private long userId;
    /**
     * Tokens and the password are stored as given; because the class is Serializable, they are
     * written with the rest of the object whenever it is serialized.
     */
    private String tokens;
    private String pwd;
    private int userType;
    /**
     * isBinding is an int rather than a boolean, so its meaning depends on the values callers set.
     */
    private int isBinding;
    private String accountToken;
    private String verifyToken;
    /**
     * register and newLogin default to false until set.
     */
    private boolean register;
    private boolean newLogin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isNewLogin() {
        return newLogin;
    }

    public void setNewLogin(boolean newLogin) {
        this.newLogin = newLogin;
    }
}
