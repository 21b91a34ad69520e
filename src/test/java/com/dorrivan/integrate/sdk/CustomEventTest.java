package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertTrue;

import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.dorrivan.integrate.DYBSDK;

import cn.gravity.android.GravityEngineSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CustomEventTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void customEventsReachBothEnginesAndTheEventReport() throws Exception {
        AppDriver.config("TT_CUSTOM_EVENT", "true");
        AppDriver.config("YL_CUSTOM_EVENT", "true");
        AppDriver.config("gw_gravityAccessToken", "gravity2026");
        server.setReport(true);
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        app.click("自定义事件上报");
        DYBSDK.reportCustomEvent(app.activity, "pass_stage", new JSONObject().put("stage", 12));
        app.settle();

        String mainEvent = "$CreateRole {\"game_role_id\":\"13579\",\"game_role_sum\":1}";
        String ownEvent = "pass_stage {\"stage\":12}";
        assertTrue(ConvertReportHelper.EVENTS.contains(mainEvent) && ConvertReportHelper.EVENTS.contains(ownEvent));
        assertTrue(GravityEngineSDK.EVENTS.contains(mainEvent) && GravityEngineSDK.EVENTS.contains(ownEvent));
        // the RH server said isReport: each engine's report goes to the event track too
        assertTrue(app.waitFor(() -> tracked("20267").size() == 2 && tracked("20254").size() == 2));
        assertTrue(tracked("20254").contains("{\"stage\":12}"));
    }

    /** The extendInfo of each event-track report with this code. */
    private List<String> tracked(String code) {
        List<String> infos = new ArrayList<>();
        for (Map<String, String> p : server.received("/rh/submit/eventTrack")) {
            if (code.equals(p.get("code"))) {
                infos.add(p.get("extendInfo"));
            }
        }
        return infos;
    }
}
