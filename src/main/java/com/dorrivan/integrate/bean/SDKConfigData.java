/*
 * Wraps a Properties table of channel settings for lookup by key; getValue returns null for a
 * missing key, and toString appends the table's own text.
 */
package com.dorrivan.integrate.bean;

import java.util.Properties;

/**
 * 渠道配置参数
 */
public class SDKConfigData {

    private Properties values;

    public SDKConfigData(Properties values) {
        this.values = values;
    }

    public String getValue(String key) {
        return values.getProperty(key);
    }

    @Override
    public String toString() {
        return "SDKConfigData" + values;
    }
}
