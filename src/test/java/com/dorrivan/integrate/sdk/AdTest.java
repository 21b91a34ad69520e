package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void adButtonsFailBeforeInitThenShowTheVideo() {
        AppDriver app = new AppDriver(server);
        app.launch();
        app.click("initAd");
        assertTrue(AppDriver.showed("广告SDK初始化失败 SDK尚未初始化"));
        app.click("videoAd");
        assertTrue(AppDriver.showed("视频广告加载失败广告SDK尚未初始化"));
        app.click("同意");
        assertTrue(app.waitFor(() -> AppDriver.showed("初始化成功！")));
        app.click("initAd");
        assertTrue(AppDriver.showed("广告SDK初始化成功！"));
        app.click("videoAd");
        assertTrue(AppDriver.showed("视频广告获得奖励"));
    }
}
