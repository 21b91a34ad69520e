/*
 * Logs in one account, switches account and waits for the game's logout-callback toast, then
 * registers and logs in a second account. It checks three things: the login result's extension is
 * the id from the second register answer, the user id changed, and the second RH submitLogin
 * request carries the new user id.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void switchReachesTheGameThenAnotherAccountLogsIn() throws Exception {
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        app.registerAndLogin("firstone1");
        // The first user id is kept now, because getLoginResult is read again after the second
        // login.
        String firstUid = SDKDYB.getInstance().getLoginResult().getUserId();

        app.click("切换账号");
        assertTrue(app.waitFor(() -> AppDriver.showed("收到退出回调！")));

        AppDriver.openGates();
        String answer = app.registerAndLogin("secondone2");
        LoginResult second = SDKDYB.getInstance().getLoginResult();
        // registerAndLogin returns the server's register answer as JSON text; its data.id must
        // become the extension.
        assertEquals(new JSONObject(answer).getJSONObject("data").optString("id"), second.getExtension());
        assertNotEquals(firstUid, second.getUserId());
        // Index 1 is the second submitLogin request, the one made for secondone2.
        assertEquals(second.getUserId(), server.received("/rh/api/submitLogin").get(1).get("userId"));
    }
}
