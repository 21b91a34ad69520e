/*
 * Seeds player01 with password abc123 and drives the login dialog through its refused cases. An
 * empty name and a too-short password are refused on the device with no doLogin request. A wrong
 * password reaches the server and shows its error text. A second tap within 3 s sends nothing,
 * while a tap after 3 s sends a second request that still fails.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The account login's checked mistakes: empty name, password form, wrong password, a second tap within 3 s. */
@RunWith(RobolectricTestRunner.class)
public class WrongPasswordTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void mistakesAreRefusedAndAWrongPasswordShowsTheServersText() {
        server.setAccount("player01", "abc123", "");
        app.launchAndInit();
        app.click("登录账号");
        AccountLoginTest.login(app, "", "abc123");
        assertTrue(AppDriver.showed("请输入账号"));
        AccountLoginTest.login(app, "player01", "ab");
        assertTrue(AppDriver.showed("密码格式错误，请输入6-20位字母或数字"));
        // Both earlier mistakes were caught before any request was sent.
        assertTrue(server.received("/gw/v1/doLogin.php").isEmpty());
        AccountLoginTest.login(app, "player01", "wrong12");
        assertTrue(app.waitFor(() -> AppDriver.showed("账号或密码错误")));
        // Tapped right after the failure, within 3 s, so the count stays at one request.
        app.click("登录");
        assertEquals(1, server.received("/gw/v1/doLogin.php").size());
        // pass moves the clock 3000 ms, enough for the next tap to be sent.
        app.pass(3000);
        app.click("登录");
        assertTrue(app.waitFor(() -> server.received("/gw/v1/doLogin.php").size() == 2));
        // The fields still hold wrong12, so the second request must fail too and no success toast
        // appears.
        app.settle();
        assertFalse(AppDriver.showed("账号登录成功！"));
    }
}
