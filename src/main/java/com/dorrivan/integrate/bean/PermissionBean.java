/*
 * Keeps the three arguments of one permission-result callback together; entry i of grantResults
 * belongs to permissions[i], and both arrays are stored and returned by reference, so a caller's
 * later changes show through.
 */
package com.dorrivan.integrate.bean;

/**
 * 尚未转交给渠道的权限申请结果
 */
public class PermissionBean {

    private int requestCode;
    private String[] permissions;
    private int[] grantResults;

    public PermissionBean(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
