/*
 * Reads the SDK's log lines under tag DYB_RH through ShadowLog. Before privacy is accepted,
 * neither a lifecycle notify line nor a channel page-resume is logged. After init, onCreate,
 * onStart and onResume are notified in order, and the earlier permission result reaches the
 * channel once. A later pause and resume reach the channel's page hooks without adding notify
 * lines.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Lifecycle calls and permission results that come before init reach the channel's listener after init. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    /** The SDK's log lines (tag DYB_RH) that start with prefix, without it. */
    private static List<String> logged(String prefix) {
        List<String> lines = new ArrayList<>();
        // Reads every log for the tag on each call, so counts are cumulative over the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DYB_RH")) {
            if (item.msg.startsWith(prefix)) {
                lines.add(item.msg.substring(prefix.length()));
            }
        }
        return lines;
    }

    @Test
    public void callsBeforeInitAreReplayedOnceInOrderAfterInit() {
        AppDriver app = new AppDriver(server);
        app.launch();
        // Request code 7 is what the permission line checked after init must carry.
        app.activity.onRequestPermissionsResult(7, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
        assertTrue(logged("notify lifecycle action ").isEmpty());
        assertTrue(logged("[stub KuaishouApi] onPageResume").isEmpty());

        app.click("同意");
        assertTrue(app.waitFor(() -> AppDriver.showed("初始化成功！")));
        assertEquals(List.of("onCreate", "onStart", "onResume"), logged("notify lifecycle action "));
        assertEquals(1, logged("[stub KuaishouApi] onPageResume").size());
        assertEquals(1, logged("[stub BaiduApi] onRequestPermissionsResult 7").size());

        app.controller.pause().resume();
        // Still three notify lines after pause and resume, yet the page hooks below each record
        // one more call.
        assertEquals(3, logged("notify lifecycle action ").size());
        assertEquals(1, logged("[stub KuaishouApi] onPagePause").size());
        assertEquals(2, logged("[stub KuaishouApi] onPageResume").size());
    }
}
