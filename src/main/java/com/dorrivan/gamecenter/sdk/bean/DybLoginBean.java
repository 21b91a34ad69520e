/*
 * Keeps one process-wide login flag in a lazily created singleton; the flag starts false until
 * setLogined changes it.
 */
package com.dorrivan.gamecenter.sdk.bean;

public class DybLoginBean {

    private static DybLoginBean instance;

    private boolean logined;

    public static DybLoginBean getInstance() {
        if (instance == null) {
            instance = new DybLoginBean();
        }
        return instance;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }
}
