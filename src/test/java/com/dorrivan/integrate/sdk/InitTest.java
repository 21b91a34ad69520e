/*
 * Launches against the stub server, accepts the privacy prompt with "同意", and waits for the game's
 * init-success message.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void privacyConfirmedThenTheGameIsToldInitSucceeded() {
        AppDriver app = new AppDriver(server);
        app.launch();
        // Launch alone only shows the privacy prompt, so the success message is awaited after this
        // click.
        app.click("同意");
        assertTrue(app.waitFor(() -> AppDriver.showed("初始化成功！")));
    }
}
