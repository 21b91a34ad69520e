/*
 * Sets the server's changeUserType and remainTime endpoints down. A guest login must then end in
 * the game's login-failed message, after exactly one remainTime request.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameServerDownTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void typeChangeAndTimeRequestsDownTellTheGameTheLoginFailed() {
        server.setDown("/rh/api/auth/changeUserType");
        server.setDown("/rh/api/auth/remainTime");
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        UserCenterTest.guestLogin(app, "账号登录失败！");
        // A count of one shows the remaining-time request is sent once and not retried before the
        // failure.
        assertEquals(1, server.received("/rh/api/auth/remainTime").size());
    }
}
