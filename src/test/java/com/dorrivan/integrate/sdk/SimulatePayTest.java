/*
 * With simulate on, logs in and pays twice: once to success, where the server records an RH order,
 * and once cancelled. It then checks setData. The enter-game button shows a role-info dialog, and
 * a create-role report with no role id is refused with a toast and no dialog.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SimulatePayTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void simulatedPayEndsInSuccessOrCancel() {
        AppDriver.config("simulate", "true");
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        app.click("登录账号");
        app.click("登录");
        assertTrue(app.waitFor(() -> AppDriver.showed("账号登录成功！")));
        app.click("知道了");
        app.click("支付");
        // The first 支付 tap is the game's button; this second one confirms in the pay dialog.
        app.click("支付");
        assertTrue(app.waitFor(() -> AppDriver.showed("支付成功！")));
        assertNotNull(server.lastRhOrder());
        AppDriver.openGates();
        app.click("支付");
        app.click("取消");
        // No waitFor here: the cancel toast must already be shown by the time the click returns.
        assertTrue(AppDriver.showed("取消支付！"));

        // set data: the role info dialog; an empty role id is refused with a toast
        app.click("进入游戏");
        assertNotNull(app.find("进入游戏上报测试"));
        app.click("确定");
        SubmitExtraDataParams data = new SubmitExtraDataParams();
        // Submit type 2 with no role id set; the missing role id is what the refusal below is
        // about.
        data.setSubmitType(2);
        data.setRoleName("李青");
        data.setServerId("2018");
        data.setRoleLevel("1");
        // The callback is null, so the refusal shows only as the toast.
        DYBSDK.setData(app.activity, data, null);
        app.settle();
        assertTrue(AppDriver.showed("角色ID不能为空"));
        // No create-role dialog means the report stopped at the role id check.
        assertNull(app.find("创建角色上报测试"));
    }
}
