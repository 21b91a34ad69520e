/*
 * Carries a role report from the game. DybSdkCenter.onSubmitRoleData copies name, id, server name
 * and id, level and VIP level into the shared DybGameRoleInfo, then hands the whole bean to
 * SdkManager.submitRole. All fields are plain mutable values with no checks.
 */
package com.dorrivan.gamecenter.sdk.bean;

import org.json.JSONObject;

/**
 * 角色上报参数，submitType：ENTER_GAME / CREATE_ROLE / LEVEL_UP
 */
public class DybRoleBean {
    /**
     * The setter accepts any string; it does not check for the report types listed in the class
     * comment.
     */
    private String submitType;
    private String roleId;
    /**
     * Level and VIP level are kept as strings and copied unchanged into DybGameRoleInfo.
     */
    private String roleLevel;
    private String roleName;
    private String roleVip;
    private String serverId;
    private String serverName;
    /**
     * customFields and totalOnlineTime are read back only by toString; an unset customFields
     * prints as null there.
     */
    private JSONObject customFields;
    private int totalOnlineTime;

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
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

    public void setCustomFields(JSONObject customFields) {
        this.customFields = customFields;
    }

    public void setTotalOnlineTime(int totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }

    @Override
    public String toString() {
        return "DybRoleBean{submitType=" + submitType + ", roleId=" + roleId + ", roleLevel=" + roleLevel
                + ", roleName=" + roleName + ", roleVip=" + roleVip + ", serverId=" + serverId
                + ", serverName=" + serverName + ", customFields=" + customFields
                + ", totalOnlineTime=" + totalOnlineTime + "}";
    }
}
