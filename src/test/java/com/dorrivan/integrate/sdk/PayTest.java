/*
 * Runs a pay from the game's "支付" button to the success message, and holds helpers shared with
 * PayFailTest. payPage waits for MainActivity to start H5WebActivity for a result. leavePayPage
 * builds that page, then either routes its WebView to the result URL or presses back, and hands
 * the page's result to MainActivity. The test also checks that a price of 6.5 is sent as 650 in
 * both orders.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrivan.gamecenter.sdk.activity.H5WebActivity;
import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.callback.GameNewPayCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void payButtonReachesTheGamesPaySuccess() {
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        app.registerAndLogin("payer2026");
        app.click("支付");
        ShadowActivity.IntentForResult page = payPage(app);
        // the RH transaction id is the order the GW pay was made for
        assertEquals(server.lastRhOrder(), server.received("/gw/v2/doUnifiedOrder.php").get(0).get("order_id"));
        // With the RH order marked paid before the page is left, the result check succeeds; left
        // unpaid, the same path reports fail.
        server.markPaid(server.lastRhOrder());
        leavePayPage(app, page, true);
        assertTrue(app.waitFor(() -> AppDriver.showed("支付成功！")));

        // a price with decimals: both orders in fen
        AppDriver.openGates();
        // A throwaway result list is used here, because only the requests are checked.
        DYBSDK.startPay(app.activity, params("1350", "大礼包", "6.5"), recorder(new ArrayList<>()));
        payPage(app);
        // get(1) is this test's second order: 6.5 becomes goods_price 650 inside the JSON exInfo.
        assertTrue(server.received("/rh/api/order").get(1).get("exInfo").contains("\"goods_price\":650"));
        assertEquals("650", server.received("/gw/v2/doUnifiedOrder.php").get(1).get("money"));
    }

    /** The pay page MainActivity started for a result. */
    static ShadowActivity.IntentForResult payPage(AppDriver app) {
        // A one-element array lets the lambda keep the intent it found.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult consumes the entry, so each call sees the next page
        // started.
        assertTrue(app.waitFor(() -> (started[0] = shadowOf(app.activity).getNextStartedActivityForResult()) != null));
        assertEquals(H5WebActivity.class.getName(), started[0].intent.getComponent().getClassName());
        return started[0];
    }

    /** The host's part: the pay page reaches its result page (or is left), its result goes to MainActivity. */
    static void leavePayPage(AppDriver app, ShadowActivity.IntentForResult started, boolean toResult) {
        // The page is built from the intent MainActivity started, so it carries payUrl and the
        // other extras.
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, started.intent).setup().get();
        if (toResult) {
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            String payUrl = started.intent.getStringExtra("payUrl");
            // Loading the page's own URL, with page.php swapped for result.php, through its
            // WebViewClient imitates reaching the result page: ".../pay/page.php?x" becomes
            // ".../pay/result.php?x".
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payUrl.replace("/pay/page.php", "/pay/result.php"));
        } else {
            page.onBackPressed();
        }
        // Either path must finish the page before its result is taken.
        assertTrue(page.isFinishing());
        // The page was built on its own, so its result code and intent are delivered to
        // MainActivity explicitly.
        shadowOf(app.activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        app.settle();
    }

    /** The test's own order (role 777 on server 8). */
    static PayParams params(String productId, String productName, String money) {
        PayParams p = new PayParams();
        // nanoTime gives each call a distinct game order id.
        p.setOrderId("T" + System.nanoTime());
        p.setRoleId("777");
        p.setRoleName("盖伦");
        p.setRoleLevel("30");
        p.setServerId("8");
        p.setServerName("德玛西亚");
        p.setMoney(money);
        p.setProductId(productId);
        p.setProductName(productName);
        p.setProductDesc("");
        return p;
    }

    /** Notes each pay result: "success", "fail", "cancel", "id " + transaction id. */
    static GameNewPayCallBack recorder(List<String> results) {
        return new GameNewPayCallBack() {
            public void paySuccess() {
                results.add("success");
            }

            public void payFail() {
                results.add("fail");
            }

            public void payCancel() {
                results.add("cancel");
            }

            // The transaction id is recorded as "id " + id so tests can match it with the server's
            // last RH order.
            public void payTransactionId(String id) {
                results.add("id " + id);
            }
        };
    }
}
