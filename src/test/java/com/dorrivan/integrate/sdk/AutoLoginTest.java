package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A guest account, made by "快速注册", is saved; the next launch's login goes through AutoLoginDlg without typing. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theNextLaunchLogsTheSavedAccountInWithoutTyping() {
        app.launchAndInit();
        app.click("登录账号");
        app.click("快速注册");
        UserInfo guest = UserAccountUtil.getLastLoginAccount();
        assertNotNull(app.find("账号：" + guest.getName() + "\n密码：" + guest.getPwd() + "\n请牢记您的账号和密码"));
        app.click("确定");
        assertTrue(AccountLoginTest.loggedIn(app, guest.getName()));

        app.launch();
        AppDriver.openGates();
        app.click("登录账号");
        assertNotNull(app.find(guest.getName() + " 正在登录..."));
        app.pass(1500);
        assertTrue(AccountLoginTest.loggedIn(app, guest.getName()));
        assertEquals(1, server.received("/gw/v1/doAutoLogin.php").size());
    }
}
