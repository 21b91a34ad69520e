/*
 * Holds one game callback of each type the SDK may invoke, replaced by its setter and read back by
 * its getter. A later set overwrites the earlier callback and a null argument clears it. The
 * manager invokes none of them and does no synchronization, so a set on one thread and a get on
 * another depend on the caller's ordering.
 */
package com.dorrivan.integrate.manager;

import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GamePayCallBack;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameSubmitDataCallBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;

/**
 * 保存游戏设置的各个回调
 */
public class SDKListenerManager {

    /**
     * Each field starts null and stays null until its setter is called.
     */
    private GameInitCallBack initCallBack;
    private GameLoginCallBack loginCallBack;
    private SDKSwitchCallBack switchCallBack;
    private GameSetDataBack setDataBack;
    private GameSubmitDataCallBack submitDataCallBack;
    private GameExitCallBack exitCallBack;
    private GamePayCallBack payCallBack;
    private GameLogoutCallback logoutCallback;
    private GameRealNameInfoCallBack realNameInfoCallback;
    private GameRealNameCallBack realNameCallback;

    public GameInitCallBack getInitCallBack() {
        return initCallBack;
    }

    /**
     * Plain assignment: a second call replaces the first callback, which then no longer comes back
     * from the getter.
     */
    public void setInitCallBack(GameInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public GameLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(GameLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public SDKSwitchCallBack getSwitchCallBack() {
        return switchCallBack;
    }

    public void setSwitchCallBack(SDKSwitchCallBack switchCallBack) {
        this.switchCallBack = switchCallBack;
    }

    public GameSetDataBack getSetDataBack() {
        return setDataBack;
    }

    public void setSetDataBack(GameSetDataBack setDataBack) {
        this.setDataBack = setDataBack;
    }

    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return submitDataCallBack;
    }

    public GameExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(GameExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public GamePayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(GamePayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public GameLogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    /**
     * The setter is spelled setLogoutCallBack while the getter is getLogoutCallback; both use the
     * same field.
     */
    public void setLogoutCallBack(GameLogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public GameRealNameInfoCallBack getRealNameInfoCallback() {
        return realNameInfoCallback;
    }

    public void setRealNameInfoCallback(GameRealNameInfoCallBack realNameInfoCallback) {
        this.realNameInfoCallback = realNameInfoCallback;
    }

    public GameRealNameCallBack getRealNameCallback() {
        return realNameCallback;
    }

    public void setRealNameCallback(GameRealNameCallBack realNameCallback) {
        this.realNameCallback = realNameCallback;
    }
}
