package com.dorrivan.gamecenter.sdk.manager;

import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLoginListener;

public class ListenerManager {

    private static ListenerManager instance;

    private DybInitListener initListener;
    private DybSdkLoginListener loginListener;

    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public DybInitListener getInitListener() {
        return initListener;
    }

    public void setInitListener(DybInitListener initListener) {
        this.initListener = initListener;
    }

    public DybSdkLoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(DybSdkLoginListener loginListener) {
        this.loginListener = loginListener;
    }
}
