package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;
import com.dorrivan.integrate.api.SDKDYB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Password login from MainActivity's "登录账号" through the GW and RH stand-ins to the game's loginSuccess. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    /** Fills the open NormalLoginView and taps "登录". */
    static void login(AppDriver app, String name, String pwd) {
        app.type("dyb_login_username", name);
        app.type("dyb_login_password", pwd);
        app.click("登录");
    }

    /** Waits for the game's next loginSuccess toast, then checks that the login is that account's. */
    static boolean loggedIn(AppDriver app, String name) {
        return app.waitFor(() -> app.newToasts().contains("账号登录成功！"))
                && name.equals(SDKDYB.getInstance().getLoginResult().getUserName());
    }

    @Test
    public void passwordLoginReachesTheGameAndSavesTheAccount() {
        server.setAccount("player01", "abc123", "");
        app.launchAndInit();
        app.click("登录账号");
        login(app, "player01", "abc123");
        assertTrue(loggedIn(app, "player01"));
        assertEquals("abc123", UserAccountUtil.getLastLoginAccount().getPwd());
    }
}
