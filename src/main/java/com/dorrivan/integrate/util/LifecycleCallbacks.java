/*
 * Once registered as the application's lifecycle callback, it tracks live activities: each is
 * added on create or start and removed on destroy. closeAllActivity finishes all that are still
 * tracked. The list is unsynchronized, and lifecycle callbacks arrive on the main thread, so
 * closeAllActivity belongs on that thread too.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity，退出时一并关闭
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static LifecycleCallbacks instance;

    private final List<Activity> activities = new ArrayList<>();

    private LifecycleCallbacks() {
    }

    public static synchronized LifecycleCallbacks getInstance() {
        if (instance == null) {
            instance = new LifecycleCallbacks();
        }
        return instance;
    }

    public void closeAllActivity() {
        // Working on a snapshot and clearing first leaves the tracked list empty, whenever the
        // finished activities later report destroy.
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            // Skips activities already finishing so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void add(Activity activity) {
        // The contains check keeps an activity listed once, even though it passes both onCreate
        // and onStart and may start many times.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity);
    }

    /**
     * 注册前已创建的 Activity 在 onStart 时补记
     */
    @Override
    public void onActivityStarted(Activity activity) {
        add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
