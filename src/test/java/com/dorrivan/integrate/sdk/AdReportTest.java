package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.gravity.android.GravityEngineSDK;

import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.utils.DybAdUtils;
import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.api.SDKDYB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The ad-platform reports of a register, a role, a level-up and paid orders, through OceanEngineHelper.onPay's branches. */
@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    private final StubServer server = AppDriver.startServer();
    private AppDriver app;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registerRoleAndPaidOrdersReachTheAdPlatforms() {
        AppDriver.config("gw_gravityAccessToken", "ge2026token");
        AppDriver.config("ks_appId", "ks100");
        AppDriver.config("ks_appName", "demo");
        AppDriver.config("ks_channel", "ksch");
        server.setReport(true);
        app = new AppDriver(server);
        app.launchAndInit();
        app.click("登录账号");
        app.click("快速注册");
        app.click("确定");
        assertTrue(app.waitFor(() -> AppDriver.showed("账号登录成功！")));
        String gwUid = SDKDYB.getInstance().getLoginResult().getExtension();
        app.click("创建角色");
        app.click("角色升级");
        assertTrue(logged("[stub KuaishouApi] onGameCreateRole 李青 (available=true") && logged("[stub BaiduApi] register")
                && logged("[stub KuaishouApi] onGameUpgradeRole 100 (available=true") && logged("[stub BaiduApi] level_up"));
        assertTrue(GravityEngineSDK.EVENTS.contains("$RegisterEvent {}"));
        assertTrue(ConvertReportHelper.EVENTS.contains("register {\"method\":\"wechat\",\"is_success\":true}"));

        paidOrder("30"); // plain branch: purchase and 20263 in yuan, gravity in fen
        assertTrue(logged("[stub KuaishouApi] onPay 30.0 (available=true") && logged("[stub BaiduApi] purchase 30"));
        assertTrue(GravityEngineSDK.EVENTS.get(GravityEngineSDK.EVENTS.size() - 1).contains("\"pay_amount\":3000"));
        AppDriver.config("GW_DISCOUNT_MODE", "true");
        paidOrder("12"); // the discount controller reports 20264
        AppDriver.config("GW_DISCOUNT_MODE", "false");
        AppDriver.config("toutiaoHalfReport", "true");
        paidOrder("8"); // the ad filter is unreachable: the full amount is reported, no 20263
        AppDriver.config("toutiaoHalfReport", "false");
        DybCommonInfo.getCommonInfo().setGravityDryRunMode(true); // gw_gravityDryRunMode: gravity's dry run reports 20265
        paidOrder("6");
        for (String money : new String[] {"30", "12", "8", "6"}) {
            assertTrue(ConvertReportHelper.EVENTS.stream().anyMatch(e -> e.startsWith("purchase") && e.endsWith("\"currency_amount\":" + money + "}")));
        }
        List<String> events = events();
        for (String e : new String[] {"20251 ge2026token_dyb_dryMode:false_debug:false_customEvent:false",
                "20261 AppConvert:2.0.2_reportCustomEvent:false", "20262 " + gwUid, "20252 " + gwUid,
                "20263 30", "20253 3000", "20264 12", "20253 1200", "20253 800", "20253 600", "20265 6"}) {
            assertTrue(e, events.contains(e));
        }
        assertFalse(events.contains("20263 12") || events.contains("20263 8") || events.contains("20263 6"));

        // reporting switched off by the RH answer: the next paid order posts nothing
        server.setReport(false);
        app.click("进入游戏");
        int posted = server.received("/rh/submit/eventTrack").size();
        paidOrder("18");
        assertEquals(posted, server.received("/rh/submit/eventTrack").size());
    }

    /** The RH submit/eventTrack posts ("code extendInfo"), each signed and with the GW app id. */
    private List<String> events() {
        List<String> list = new ArrayList<>();
        for (Map<String, String> e : server.received("/rh/submit/eventTrack")) {
            assertEquals(DybAdUtils.encodeByMD5(e.get("appId") + e.get("advChannel") + e.get("packageName") + e.get("device")
                    + e.get("code") + "rhkey2025"), e.get("sign"));
            assertEquals("1001", e.get("dybAppId"));
            list.add(e.get("code") + " " + e.get("extendInfo"));
        }
        return list;
    }

    private void paidOrder(String money) {
        AppDriver.openGates();
        List<String> results = new ArrayList<>();
        DYBSDK.startPay(app.activity, PayTest.params("5" + money, "元宝", money), PayTest.recorder(results));
        ShadowActivity.IntentForResult page = PayTest.payPage(app);
        server.markPaid(server.lastRhOrder());
        PayTest.leavePayPage(app, page, true);
        assertTrue(app.waitFor(() -> results.contains("success")));
        app.pass(600);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("DYB_RH").stream().anyMatch(l -> l.msg.contains(text));
    }
}
