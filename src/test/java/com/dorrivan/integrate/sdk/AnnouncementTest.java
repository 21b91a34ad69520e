package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The announcement and the VIP invitation after login: shown only when the server has one. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void announcementAndInvitationShowOnlyWhenTheServerHasThem() {
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        UserCenterTest.guestLogin(app);
        assertTrue(app.waitFor(() -> server.received("/gw/v1/doAnnouncement.php").size() == 1
                && server.received("/gw/v1/doInvitation.php").size() == 1));
        app.settle();
        assertTrue(AppDriver.openDialogs().isEmpty());

        app.click("退出登录");
        server.setAnnouncement("维护公告", "今晚十点停服维护");
        server.setInvitation("VIP专属邀请", "恭喜成为VIP玩家", "800123");
        AppDriver.openGates();
        UserCenterTest.guestLogin(app);
        assertTrue(app.waitFor(() -> app.find("维护公告") != null && app.find("VIP专属邀请") != null));
        assertNotNull(app.find("今晚十点停服维护"));
        assertNotNull(app.find("恭喜成为VIP玩家\n\n客服QQ：800123"));

        app.click("知道了");
        assertNull(app.find("维护公告"));
        app.click("关闭");
        assertTrue(app.waitFor(() -> server.received("/gw/v1/doInvitationClose.php").size() == 1));
        assertEquals("10002", server.received("/gw/v1/doInvitationClose.php").get(0).get("user_id"));
        assertTrue(AppDriver.openDialogs().isEmpty());
    }
}
