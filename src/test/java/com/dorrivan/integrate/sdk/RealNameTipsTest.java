package com.dorrivan.integrate.sdk;

import static com.dorrivan.integrate.sdk.RealNameLoginTest.ADULT_ID;
import static com.dorrivan.integrate.sdk.RealNameLoginTest.MINOR_ID;
import static com.dorrivan.integrate.sdk.RealNameLoginTest.account;
import static com.dorrivan.integrate.sdk.RealNameLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.auth.UserAuthDao;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Adult, trial used up, unverified with pay, minor with the timer's warning and its end, in one run (authTest: 5 s ticks). */
@RunWith(RobolectricTestRunner.class)
public class RealNameTipsTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);
    private final List<String> toasts = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tipsAndPlayTimer() throws Exception {
        server.setOpenAuth(true);
        AppDriver.config("authTest", "true");
        String adult = account("adult2025", ADULT_ID, 0);
        account("used2025", null, 60);
        account("guest2025", null, 0);
        String minor = account("minor2025", MINOR_ID, 54);
        account("late2025", MINOR_ID, 59);
        app.launchAndInit();

        // adult: in at once, no tip, no timer; the channel's real-name calls
        login(app, "adult2025");
        assertTrue(toast("账号登录成功！"));
        assertNull(app.find("好的"));
        assertFalse(DYBSDK.isSupportRealName());
        final Object[] got = new Object[2];
        DYBSDK.getRealNameInfo(app.activity, new GameRealNameInfoCallBack() {
            public void onSuccess(int code, String msg) {
                got[0] = code;
            }

            public void onFail() {
            }
        });
        assertEquals(1, got[0]);
        DYBSDK.registerRealName(app.activity, new GameRealNameCallBack() {
            public void onSuccess(String userType) {
                got[1] = userType;
            }

            public void onFail(int code, String msg) {
            }
        });
        app.settle();
        app.type("et_name", "李四");
        app.type("et_id_card", ADULT_ID);
        app.click("提交");
        assertTrue(app.waitFor(() -> "1".equals(got[1])));
        assertFalse(app.waitFor(() -> !online(adult).isEmpty()));

        // trial used up: the form at once; it refuses an empty name and a malformed ID before any request
        logout();
        login(app, "used2025");
        assertTrue(app.waitFor(() -> app.find("提交") != null));
        assertNull(app.find("去认证"));
        int sent = server.received("/rh/api/auth/realName").size();
        app.click("提交");
        assertTrue(toast("请输入真实姓名"));
        app.type("et_name", "王五");
        app.type("et_id_card", "110105199003071230");
        app.click("提交");
        assertTrue(toast("请输入正确的身份证号码"));
        assertEquals(sent, server.received("/rh/api/auth/realName").size());
        app.type("et_id_card", ADULT_ID);
        app.click("提交");
        assertTrue(toast("账号登录成功！"));

        // unverified with trial: the tip's cancel plays on; RH pay answer 1025 shows the tip, whose cancel does not log out
        logout();
        login(app, "guest2025");
        assertTrue(app.waitFor(() -> app.find("去认证") != null));
        app.click("取消");
        assertTrue(toast("账号登录成功！"));
        app.click("支付");
        assertTrue(app.waitFor(() -> app.find("根据国家规定，未实名认证的用户无法充值，请先完成实名认证") != null));
        app.click("取消");
        app.settle();
        assertTrue(toast("支付失败！"));
        assertFalse(toasts.contains("退出登录") || toasts.contains("账号登录成功！"));

        // minor with 6 minutes: the tip logs in, a tick submits one minute, 5 left shows the warning
        logout();
        login(app, "minor2025");
        assertTrue(app.waitFor(() -> app.find("您为未成年用户，今日剩余游戏时长6分钟。") != null));
        app.click("好的");
        assertTrue(toast("账号登录成功！"));
        assertTrue(app.waitFor(() -> app.find("您的账号还有5分钟即将被强制下线。") != null));
        assertEquals("[54, 1]", online(minor).toString());
        assertEquals(5, UserAuthDao.getInstance().getRemainTime(app.activity, minor));
        app.click("好的");

        // minor with 1 minute: the tick to 0 shows the force-offline tip (its delayed process exit is not run)
        logout();
        login(app, "late2025");
        assertTrue(app.waitFor(() -> app.find("好的") != null));
        app.click("好的");
        assertTrue(app.waitFor(() -> app.find("您的账号已到达每日游戏时间上限，即将退出游戏。") != null));
        assertTrue(app.find("知道了") != null);
    }

    private void logout() {
        app.click("退出登录");
        assertTrue(toast("退出登录"));
    }

    /** Waits for a toast shown since the last one found. */
    private boolean toast(String text) {
        return app.waitFor(() -> {
            toasts.addAll(app.newToasts());
            return toasts.remove(text);
        });
    }

    /** The minutes submitted for this RH uid. */
    private List<String> online(String uid) {
        List<String> minutes = new ArrayList<>();
        for (Map<String, String> p : server.received("/rh/api/auth/online")) {
            if (uid.equals(p.get("userId"))) {
                minutes.add(p.get("minutes"));
            }
        }
        return minutes;
    }
}
