/*
 * Queues lifecycle event names and their Bundles while SDKDYB has no activity callback, then
 * replays them once, in arrival order, when notifyActions finds one. names and bundles are
 * parallel lists where index i of each belongs to the same event, so they must always be added to
 * and cleared together.
 */
package com.dorrivan.integrate.util;

import android.os.Bundle;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.callback.IActivityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道回调设置前的生命周期事件先排队，设置后按顺序补发一次
 */
public class LifecycleHelper {

    private static LifecycleHelper instance;

    private final List<String> names = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    private LifecycleHelper() {
    }

    public static synchronized LifecycleHelper getInstance() {
        if (instance == null) {
            instance = new LifecycleHelper();
        }
        return instance;
    }

    /**
     * The bundle may be null; only "onCreate" ever uses it.
     */
    public synchronized void addAction(String name, Bundle bundle) {
        names.add(name);
        bundles.add(bundle);
    }

    public synchronized void notifyActions() {
        IActivityListener listener = SDKDYB.getInstance().getActivityCallback();
        if (listener == null) {
            return;
        }
        // Snapshot then clear before dispatching, so a listener that calls addAction during the
        // replay queues for the next notify instead of changing this loop.
        List<String> nameList = new ArrayList<>(names);
        List<Bundle> bundleList = new ArrayList<>(bundles);
        names.clear();
        bundles.clear();
        for (int i = 0; i < nameList.size(); i++) {
            LogUtil.info("notify lifecycle action " + nameList.get(i));
            switch (nameList.get(i)) {
                case "onCreate":
                    listener.onCreate(bundleList.get(i));
                    break;
                case "onStart":
                    listener.onStart();
                    break;
                case "onResume":
                    listener.onResume();
                    break;
                case "onPause":
                    listener.onPause();
                    break;
                case "onStop":
                    listener.onStop();
                    break;
                // Unknown names are dropped silently. Example: a queue of [onCreate(b), onResume]
                // produces listener.onCreate(b) and then listener.onResume().
                default:
                    break;
            }
        }
    }
}
