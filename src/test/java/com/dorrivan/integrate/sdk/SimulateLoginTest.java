/*
 * Runs login with the simulate config on: the login dialog logs in, the server records a
 * simulateLogin request for test2008, and the customer-service entry then opens. The second half
 * cancels the dialog right after tapping login and checks that the login still reports success.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SimulateLoginTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void simulatedLoginShowsTheLoginInfoAndTheFloatViewEvenWhenClosedEarly() {
        AppDriver.config("simulate", "true");
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        app.click("登录账号");
        app.click("登录");
        assertTrue(app.waitFor(() -> AppDriver.showed("账号登录成功！")));
        assertEquals("test2008", server.received("/rh/api/simulateLogin").get(0).get("account"));
        app.click("知道了");
        app.click("客服");
        assertNotNull(app.find("客服中心"));

        // the dialog closed before the answer arrives: the login still ends
        AppDriver.openGates();
        // Drains the toasts seen so far, so the check below sees only toasts from this second
        // login.
        app.newToasts();
        app.click("登录账号");
        // Both taps are made back to back with performClick, so the dialog is cancelled before the
        // login answer is handled.
        app.find("登录").performClick();
        app.find("取消").performClick();
        assertTrue(app.waitFor(() -> app.newToasts().contains("账号登录成功！")));
    }
}
