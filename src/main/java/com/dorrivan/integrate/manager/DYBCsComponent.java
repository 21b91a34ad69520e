/*
 * Lazily created singleton whose init only writes a log line; it holds no state.
 */
package com.dorrivan.integrate.manager;

import com.dorrivan.integrate.util.LogUtil;

/**
 * 客服组件；当前渠道只需初始化
 */
public class DYBCsComponent {

    private static DYBCsComponent instance;

    private DYBCsComponent() {
    }

    public static synchronized DYBCsComponent getInstance() {
        if (instance == null) {
            instance = new DYBCsComponent();
        }
        return instance;
    }

    public void init() {
        LogUtil.info("init 客服 component");
    }
}
