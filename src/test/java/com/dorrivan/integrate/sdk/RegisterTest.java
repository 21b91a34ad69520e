/*
 * Drives the app through AppDriver against a StubServer in two register flows within one test.
 * First an account is registered by name and password; then, after logging out, a phone is
 * registered using the SMS code the server recorded for it. Each flow must end with the new
 * account logged in.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Account (name + password) register and phone register, as the entry config enables them, each ending logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void accountAndPhoneRegisterMakeAccountsThatLogIn() {
        // Both register switches are set on the server before launchAndInit, so the app starts
        // with them.
        server.setAccountRegister(2);
        server.setPhoneLogin(0, 1);
        app.launchAndInit();
        app.click("登录账号");
        app.click("快速注册");
        app.type("dyb_reg_account", "player02");
        app.type("dyb_reg_password", "abc456");
        app.click("注册并登录");
        assertTrue(AccountLoginTest.loggedIn(app, "player02"));

        // Logs out so that the phone register starts again from the login dialog.
        app.click("退出登录");
        AppDriver.openGates();
        app.click("登录账号");
        app.click("手机注册");
        app.type("dyb_reg_account", "13900139000");
        app.click("获取验证码");
        // waitFor returns whether the server came to hold a code for this number, so a code that
        // never arrives fails here instead of typing null below.
        assertTrue(app.waitFor(() -> server.smsCode("13900139000") != null));
        app.type("dyb_reg_code", server.smsCode("13900139000"));
        app.type("dyb_reg_password", "pass1234");
        app.click("注册并登录");
        assertTrue(AccountLoginTest.loggedIn(app, "13900139000"));
    }
}
