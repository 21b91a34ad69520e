/*
 * Launches with no stub server (null) and expects the game to be shown the init-failed message,
 * never the success one.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitServerDownTest {

    @Test
    public void withTheServerDownTheGameIsToldInitFailed() {
        AppDriver app = new AppDriver(null);
        app.launch();
        assertTrue(app.waitFor(() -> AppDriver.showed("初始化失败！")));
        assertFalse(AppDriver.showed("初始化成功！"));
    }
}
