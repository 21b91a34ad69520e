/*
 * Carries one role report from the game: submit type, role, server and society details, online
 * time and a JSON object of custom fields. DYBUserComponent.setData uses submitType to pick a
 * dialog title and shows toString in simulate mode, and passes the whole object to DYBGWSDK
 * otherwise.
 */
package com.dorrivan.integrate.bean;

import org.json.JSONObject;

/**
 * 角色信息上报参数；submitType：1 进入游戏，2 创建角色，3 角色升级
 */
public class SubmitExtraDataParams {

    /**
     * DYBUserComponent uses submitType - 1 as an index into its three report titles, so 1 maps to
     * the first title and 3 to the last.
     */
    private int submitType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVIPLevel;
    private String roleBalance;
    private String serverId;
    private String serverName;
    private String society;
    /**
     * Setter only; within this class just toString reads it.
     */
    private String rExInfo;
    /**
     * An int, so it stays 0 when the game never sets it.
     */
    private int totalOnlineTime;
    /**
     * Held by reference, so later changes to the same JSONObject show here; it is null until set,
     * and toString then prints the text null.
     */
    private JSONObject customFields;

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVIPLevel() {
        return roleVIPLevel;
    }

    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSociety() {
        return society;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public int getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public void setTotalOnlineTime(int totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }

    public JSONObject getCustomFields() {
        return customFields;
    }

    public void setCustomFields(JSONObject customFields) {
        this.customFields = customFields;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, one key=value per line; DYBUserComponent puts
        // this text into its simulate report dialog.
        return "submitType=" + submitType
                + "\nroleId=" + roleId
                + "\nroleName=" + roleName
                + "\nroleLevel=" + roleLevel
                + "\nroleVIPLevel=" + roleVIPLevel
                + "\nroleBalance=" + roleBalance
                + "\nserverId=" + serverId
                + "\nserverName=" + serverName
                + "\nsociety=" + society
                + "\nrExInfo=" + rExInfo
                + "\ntotalOnlineTime=" + totalOnlineTime
                + "\ncustomFields=" + customFields;
    }
}
