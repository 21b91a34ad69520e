/*
 * Checks the update check that runs at init. With a newer version on the server, a dialog shows
 * the version name and notes, and its button starts an ACTION_VIEW intent for the download link.
 * The test then sets version code 0, runs CheckUpdate again by hand, and expects no new dialog.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrivan.integrate.update.CheckUpdate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The update check at init: a newer version shows a dialog whose button opens the link; none shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newerVersionShowsTheDialogAndItsButtonOpensTheLink() {
        // Version code 5 here against 0 below: the test expects only this one to count as newer.
        server.setLatestVersion(5, "1.2.0", "修复了若干问题", "http://127.0.0.1/game-1.2.0.apk");
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        assertTrue(app.waitFor(() -> app.find("发现新版本 1.2.0") != null));
        assertNotNull(app.find("修复了若干问题"));
        app.click("立即更新");
        // Robolectric records started activities instead of launching them; this returns the
        // intent the update button fired.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/game-1.2.0.apk", intent.getDataString());

        server.setLatestVersion(0, "1.0.0", "旧版本", "http://127.0.0.1/game-1.0.0.apk");
        // Counts the dialogs open now, since the first update dialog may still be open; the second
        // check must add none.
        int dialogs = AppDriver.openDialogs().size();
        new CheckUpdate().check(app.activity);
        // Waits for the second checkUpdate request, so its answer is handled before settle and the
        // count.
        assertTrue(app.waitFor(() -> server.received("/rh/api/checkUpdate").size() == 2));
        app.settle();
        assertEquals(dialogs, AppDriver.openDialogs().size());
    }
}
