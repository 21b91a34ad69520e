/*
 * After a login, taps "退出登录" and checks three things: the game is told, SDKDYB no longer holds a
 * login result, and the next "登录账号" opens the account-login dialog. No request goes to the
 * auto-login endpoint.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.api.SDKDYB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void logoutReachesTheGameAndTheNextLoginAsksForAnAccount() {
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        app.registerAndLogin("leaver2026");
        app.click("退出登录");
        assertTrue(app.waitFor(() -> AppDriver.showed("退出登录")));
        assertNull(SDKDYB.getInstance().getLoginResult());

        AppDriver.openGates();
        app.click("登录账号");
        assertNotNull(app.find("账号登录"));
        assertEquals(0, server.received("/gw/v1/doAutoLogin.php").size());
    }
}
