/*
 * Lazily loads a properties file from assets into an SDKConfigData and caches it after the first
 * load that has a context. The factory itself is a singleton, and init also hands the application
 * to SDKDYB.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Context;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.util.LogUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取渠道配置（assets/dyb_config.properties），只读取一次
 */
public class ComponentFactory {

    private static final String CONFIG_FILE = "dyb_config.properties";

    private static ComponentFactory instance;

    private SDKConfigData configData;

    private ComponentFactory() {
    }

    public static synchronized ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    /**
     * 未加载且 context 为空时返回一个空配置
     */
    public synchronized SDKConfigData getSDKConfigData(Context context) {
        // Once cached, the same value is returned whatever context is passed.
        if (configData != null) {
            return configData;
        }
        Properties properties = new Properties();
        if (context == null) {
            // A null context returns an empty config that is not cached, so a later call with a
            // context can still load the file.
            return new SDKConfigData(properties);
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            LogUtil.info("read " + CONFIG_FILE + " failed: " + e.getMessage());
        }
        configData = new SDKConfigData(properties);
        return configData;
    }

    public void init(Activity activity) {
        getSDKConfigData(activity);
        SDKDYB.getInstance().setApplication(activity.getApplication());
    }
}
