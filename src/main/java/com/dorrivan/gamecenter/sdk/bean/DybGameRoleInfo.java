/*
 * Single shared holder for role details. getInstance lazily creates one object, and setters
 * overwrite its fields, so it keeps whatever was set last. Every field is a string, level and
 * vipLevel included, and is null until set.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 最近一次上报的角色信息（用户中心页面参数）
 */
public class DybGameRoleInfo {

    /**
     * Fields are overwritten one at a time. Setting only some of them after a role change leaves
     * the rest holding the previous role's values.
     */
    private static DybGameRoleInfo instance;

    private String roleName;
    private String roleId;
    private String serverName;
    private String serverId;
    private String level;
    private String vipLevel;

    public static DybGameRoleInfo getInstance() {
        if (instance == null) {
            instance = new DybGameRoleInfo();
        }
        return instance;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
