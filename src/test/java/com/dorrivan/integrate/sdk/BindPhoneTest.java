package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** With the entry config's bind set, an unbound account must bind a phone (BindPhoneDlg) before the game hears of the login. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anUnboundAccountBindsItsPhoneAndThenReachesTheGame() {
        server.setBind(1);
        server.setAccount("player04", "abc123", "");
        app.launchAndInit();
        app.click("登录账号");
        AccountLoginTest.login(app, "player04", "abc123");
        assertTrue(app.waitFor(() -> app.find("绑定手机号") != null));
        List<Dialog> open = AppDriver.openDialogs();
        open.get(open.size() - 1).onBackPressed();
        app.settle();
        assertNotNull(app.find("绑定手机号"));
        assertFalse(AppDriver.showed("账号登录成功！"));

        app.type("dyb_reg_account", "13600136000");
        app.click("获取验证码");
        assertTrue(app.waitFor(() -> server.smsCode("13600136000") != null));
        app.type("dyb_reg_code", server.smsCode("13600136000"));
        app.click("绑定");
        assertTrue(AccountLoginTest.loggedIn(app, "player04"));
        assertEquals(1, server.received("/gw/v1/doBindPhone.php").size());
    }
}
