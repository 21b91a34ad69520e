/*
 * Sets quick login to 1 on the server and checks that "登录账号" falls back to the account-login
 * dialog. The phone view then refuses a 10-digit number and an empty code with toasts, sending no
 * SMS or verify request. With an 11-digit number and an unsent code, the login reaches the server
 * and is refused with "验证码错误".
 */
package com.dorrivan.integrate.sdk;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** One-key login (no SIM) falls back to the normal dialog; PhoneLoginView's checked mistakes. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginMistakesTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void oneKeyFallsBackAndPhoneMistakesAreRefused() {
        server.setQuickLogin(1);
        app.launchAndInit();
        // Drains the toasts from init, so each later newToasts holds only what the next click
        // caused.
        app.newToasts();
        app.click("登录账号");
        assertNotNull(app.find("账号登录"));
        app.click("手机登录");
        app.type("dyb_phone_login_number", "1380013800");
        app.click("获取验证码");
        assertEquals(singletonList("手机号码格式错误"), app.newToasts());
        app.click("登录");
        // With both the number and the code wrong, the code toast comes first, so the code is
        // checked before the number on login.
        assertEquals(singletonList("请输入验证码"), app.newToasts());
        app.type("dyb_phone_login_code", "123456");
        app.click("登录");
        assertEquals(singletonList("手机号码格式错误"), app.newToasts());
        // All three refusals happen before any request is sent.
        assertTrue(server.received("/gw/v1/doSms.php").isEmpty() && server.received("/gw/v1/doVerifyLogin.php").isEmpty());
        app.type("dyb_phone_login_number", "13800138000");
        app.click("登录");
        assertTrue(app.waitFor(() -> AppDriver.showed("验证码错误")));
    }
}
