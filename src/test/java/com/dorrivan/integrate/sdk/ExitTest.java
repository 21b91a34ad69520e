/*
 * Checks the back-key exit flow after init and login. Back opens a confirmation whose "取消" leaves
 * the activity running, the "退出游戏" button reopens it, and its "退出" button finishes the activity.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void exitAsksFirstCancelKeepsTheGameAndConfirmFinishesIt() {
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        app.registerAndLogin("quitter2026");
        app.activity.onBackPressed();
        app.settle();
        app.click("取消");
        assertFalse(app.activity.isFinishing());

        app.click("退出游戏");
        app.click("取消");
        assertFalse(app.activity.isFinishing());

        app.click("退出游戏");
        app.click("退出");
        // Finishing can follow asynchronously, so this polls with waitFor instead of asserting at
        // once.
        assertTrue(app.waitFor(() -> app.activity.isFinishing()));
    }
}
