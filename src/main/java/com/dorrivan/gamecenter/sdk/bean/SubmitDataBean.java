/*
 * Holds one data report: a subtype plus user, server and role fields, all strings with getters and
 * setters and no checks. No field has a default, so any field that is never set stays null.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * /v1/doSubmitData.php 的上报数据，subType：ACTIVATE / LOGIN / 角色上报类型
 */
public class SubmitDataBean {
    /**
     * The setter accepts any string; nothing here ties the subtype to which of the other fields
     * are filled.
     */
    private String subType;
    private String userId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Level and VIP are strings, as in DybRoleBean, so values from a role bean fit without
     * conversion.
     */
    private String roleLevel;
    private String roleVip;

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }
}
