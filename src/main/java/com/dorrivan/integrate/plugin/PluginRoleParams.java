/*
 * Write-only holder for a role's id, level, name and VIP level, all as Strings. toString is the
 * only output and lists them in the order roleId, roleName, roleLevel, roleVipLevel, which is how
 * PluginManager logs them.
 */
package com.dorrivan.integrate.plugin;

public class PluginRoleParams {

    private String roleId;
    private String roleLevel;
    private String roleName;
    private String roleVipLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", roleVipLevel=" + roleVipLevel;
    }
}
