package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.dorrivan.integrate.DYBSDK;

import cn.gravity.android.GravityEngineSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The checks on the role and event reports: before login, the 2 s gate, an RH confine answer, a null event. */
@RunWith(RobolectricTestRunner.class)
public class RoleReportChecksTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void reportsBeforeLoginRepeatsConfineAndNullEventsAreHandledAsTheCodeSays() {
        AppDriver.config("TT_CUSTOM_EVENT", "true");
        AppDriver.config("YL_CUSTOM_EVENT", "true");
        AppDriver.config("gw_gravityAccessToken", "gravity2026");
        AppDriver app = new AppDriver(server);
        app.launchAndInit();

        // before login: only the GW side is reached, and it has no account to submit for
        app.click("进入游戏");
        assertTrue(app.waitFor(() -> AppDriver.showed("请先登陆")));
        assertEquals("[]", RoleReportTest.rows(server.received("/gw/v1/doSubmitData.php"), "role_id").toString());
        assertEquals(0, server.received("/rh/api/submitEntergame").size());

        // the same type twice within 2 s: the second is dropped
        app.registerAndLogin("gatekeeper1");
        app.click("创建角色");
        app.click("创建角色");
        app.pass(500);
        assertEquals("[666 CREATE_ROLE]", RoleReportTest.rows(server.received("/gw/v1/doSubmitData.php"), "role_id", "sub_type").toString());
        assertEquals(1, server.received("/rh/api/reportRoleInfo").size());

        // the RH server answers confine: login and pay are refused afterwards
        server.setConfine(true);
        app.click("角色升级");
        assertTrue(app.waitFor(() -> AppDriver.showed("初始化失败！")));
        AppDriver.openGates();
        app.click("登录账号");
        assertTrue(app.waitFor(() -> AppDriver.showed("您暂时无法登陆")));
        app.click("支付");
        assertTrue(app.waitFor(() -> AppDriver.showed("您暂时无法支付")));
        assertEquals(0, server.received("/rh/api/order").size());

        // a custom event without params is dropped
        int events = ConvertReportHelper.EVENTS.size() + GravityEngineSDK.EVENTS.size();
        DYBSDK.reportCustomEvent(app.activity, "pass_stage", null);
        app.settle();
        assertEquals(events, ConvertReportHelper.EVENTS.size() + GravityEngineSDK.EVENTS.size());
    }
}
