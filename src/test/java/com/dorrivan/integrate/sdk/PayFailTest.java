package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrivan.gamecenter.sdk.utils.DybAdUtils;
import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.callback.GameNewPayCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The unpaid, cancelled and refused pays, each on the test's own products. */
@RunWith(RobolectricTestRunner.class)
public class PayFailTest {

    private final StubServer server = AppDriver.startServer();
    private final List<String> results = new ArrayList<>();
    private AppDriver app;
    private final GameNewPayCallBack callback = PayTest.recorder(results);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unpaidCancelledAndRefusedPays() {
        app = new AppDriver(server);
        app.launchAndInit();
        // refused before any request: logged out, a second tap within 3 s, a missing field
        pay("2001", "月卡", "30");
        assertTrue(AppDriver.showed("登录状态异常，请退出游戏重新登录~"));
        DYBSDK.startPay(app.activity, PayTest.params("2001", "月卡", "30"), callback);
        assertTrue(AppDriver.showed("请求频繁，请稍后重试~"));
        app.registerAndLogin("refused2026");
        pay("2001", null, "30");
        assertTrue(AppDriver.showed("计费点名称不能为空"));
        assertTrue(server.received("/rh/api/order").isEmpty());

        // unpaid order: the result page is reached but nobody paid
        pay("2001", "月卡", "30");
        PayTest.leavePayPage(app, PayTest.payPage(app), true);
        assertTrue(app.waitFor(() -> results.contains("fail")));
        assertTrue(results.contains("id " + server.lastRhOrder()));
        assertEquals("3000", server.received("/gw/v2/doCheckPay.php").get(0).get("money"));

        // pay page left early
        pay("3005", "钻石", "6");
        PayTest.leavePayPage(app, PayTest.payPage(app), false);
        assertTrue(app.waitFor(() -> results.contains("cancel")));

        // RH order error (a wrong secret in the config)
        AppDriver.config("logSecret", "wrong");
        pay("3005", "钻石", "6");
        assertTrue(app.waitFor(() -> AppDriver.showed("支付失败:[ 4001_签名错误 ]")));
        AppDriver.config("logSecret", "rhsecret2025");

        // the pay switch closes pay, or sends it to the wap page
        server.setConfineChannelPay(true);
        pay("3005", "钻石", "6");
        assertTrue(app.waitFor(() -> AppDriver.showed("支付功能已关闭，有疑问联系客服！")));
        server.setConfineChannelPay(false);
        server.setWapPay("<p>网页支付</p>");
        pay("3005", "钻石", "6");
        List<Dialog> open = AppDriver.openDialogs();
        WebView web = (WebView) ((ViewGroup) open.get(open.size() - 1).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("<p>网页支付</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        server.setWapPay(null);

        // RH 1025: the stand-in knows the user as a minor, who may not pay 68 yuan at a time
        String uid = SDKDYB.getInstance().getLoginResult().getUserId();
        AppDriver.post("/rh/api/auth/changeUserType", "appKey=rhkey2025&userId=" + uid + "&userType=2&sign="
                + DybAdUtils.encodeByMD5("rhkey2025" + uid + "2rhsecret2025"));
        pay("4068", "至尊礼包", "68");
        assertTrue(app.waitFor(() -> app.find("根据国家规定，未成年人单次充值金额不得超过50元") != null));
        assertEquals(3, results.stream().filter("fail"::equals).count());
    }

    private void pay(String productId, String productName, String money) {
        AppDriver.openGates();
        DYBSDK.startPay(app.activity, PayTest.params(productId, productName, money), callback);
        app.settle();
    }
}
