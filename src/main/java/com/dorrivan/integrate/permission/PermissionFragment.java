/*
 * Buffers permission results in a static list and replays them, in arrival order, to SDKDYB's
 * activity callback once that callback exists.
 */
package com.dorrivan.integrate.permission;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PermissionBean;
import com.dorrivan.integrate.callback.IActivityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道回调设置前收到的权限申请结果，设置后补发
 */
public class PermissionFragment {

    private static final List<PermissionBean> unnoticed = new ArrayList<>();

    public static synchronized void addUnnoticedPermission(PermissionBean bean) {
        unnoticed.add(bean);
    }

    /**
     * While no callback is set, this does nothing and keeps the queue. Otherwise it delivers each
     * buffered result once and then clears the list. Both methods lock the class, so an add cannot
     * interleave with a replay.
     */
    public static synchronized void noticedPermission() {
        IActivityListener listener = SDKDYB.getInstance().getActivityCallback();
        if (listener == null) {
            return;
        }
        for (PermissionBean bean : unnoticed) {
            listener.onRequestPermissionsResult(bean.getRequestCode(), bean.getPermissions(), bean.getGrantResults());
        }
        unnoticed.clear();
    }
}
