/*
 * Lazily created singleton whose init only writes a log line; it holds no state.
 */
package com.dorrivan.integrate.manager;

import com.dorrivan.integrate.util.LogUtil;

/**
 * 分享组件；当前渠道只需初始化
 */
public class DYBShareComponent {

    private static DYBShareComponent instance;

    private DYBShareComponent() {
    }

    public static synchronized DYBShareComponent getInstance() {
        if (instance == null) {
            instance = new DYBShareComponent();
        }
        return instance;
    }

    public void init() {
        LogUtil.info("init 分享 component");
    }
}
