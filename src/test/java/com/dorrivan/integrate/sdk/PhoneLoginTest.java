/*
 * Logs in by phone and SMS code. Requesting a code starts a countdown ("剩余…") that makes the
 * button unclickable. The code the server stored for the number is typed, and the login registers
 * the number and reaches the game. After 60 s of app time, the button text and clickability are
 * back.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Phone + SMS code login from NormalLoginView's "手机登录"; a new number gets an account on the way. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void smsCodeLoginRegistersTheNewNumberAndReachesTheGame() {
        app.launchAndInit();
        app.click("登录账号");
        app.click("手机登录");
        app.type("dyb_phone_login_number", "13800138000");
        app.click("获取验证码");
        TextView getCode = (TextView) app.findId("dyb_phone_login_getcode");
        // Polls the getcode TextView itself, since the countdown text updates asynchronously.
        assertTrue(app.waitFor(() -> getCode.getText().toString().startsWith("剩余")));
        assertFalse(getCode.isClickable());
        app.type("dyb_phone_login_code", server.smsCode("13800138000"));
        app.click("登录");
        assertTrue(AccountLoginTest.loggedIn(app, "13800138000"));
        app.pass(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }
}
