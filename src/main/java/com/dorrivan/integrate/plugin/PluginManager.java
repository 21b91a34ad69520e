/*
 * Each lifecycle, role and order method only writes one log line through record. The line names
 * the event, includes the params' toString when params are present, and prints the plugins list.
 * That list is never filled in this class, so it prints as [].
 */
package com.dorrivan.integrate.plugin;

import android.app.Activity;

import com.dorrivan.integrate.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理；本包不带任何插件，只记录每次调用
 */
public class PluginManager {

    private final List<String> plugins = new ArrayList<>();

    /**
     * The activity argument is ignored.
     */
    public PluginManager(Activity activity) {
    }

    /**
     * Example: record("onEnterGame", p) logs "plugin onEnterGame [roleId=..., roleName=..., ...],
     * plugins: []".
     */
    private void record(String event, Object params) {
        LogUtil.info("plugin " + event + (params == null ? "" : " [" + params + "]") + ", plugins: " + plugins);
    }

    public void init(Activity activity) {
        record("init", null);
    }

    public void onResume() {
        record("onResume", null);
    }

    public void onPause() {
        record("onPause", null);
    }

    public void onRoleUpgrade(PluginRoleParams params) {
        record("onRoleUpgrade", params);
    }

    public void onRoleCreate(PluginRoleParams params) {
        record("onRoleCreate", params);
    }

    public void onEnterGame(PluginRoleParams params) {
        record("onEnterGame", params);
    }

    public void onExitApp() {
        record("onExitApp", null);
    }

    public void onCreateOrder(PluginPayParams params) {
        record("onCreateOrder", params);
    }
}
