/*
 * Seeds an account with a bound phone and resets its password through the forgot-password screen,
 * using the SMS code the server recorded for that phone. After the success toast it logs in with
 * the new password and checks that the account is logged in.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** "忘记密码": phone + code set a new password, which the next password login accepts. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void resetByPhoneSetsAPasswordTheNextLoginAccepts() {
        // The third argument binds the phone that the reset uses; the old password abc123 is never
        // tried again.
        server.setAccount("player03", "abc123", "13700137000");
        app.launchAndInit();
        app.click("登录账号");
        app.click("忘记密码");
        app.type("dyb_reg_account", "13700137000");
        app.click("获取验证码");
        assertTrue(app.waitFor(() -> server.smsCode("13700137000") != null));
        app.type("dyb_reg_code", server.smsCode("13700137000"));
        app.type("dyb_reg_password", "newpw789");
        app.click("重置密码");
        // The login waits for this toast, so the reset has been answered before the new password
        // is tried.
        assertTrue(app.waitFor(() -> AppDriver.showed("密码重置成功")));
        AccountLoginTest.login(app, "player03", "newpw789");
        assertTrue(AccountLoginTest.loggedIn(app, "player03"));
    }
}
