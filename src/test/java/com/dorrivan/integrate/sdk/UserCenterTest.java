/*
 * Covers what a logged-in player sees: the float window with its unread red point, the user-centre
 * web page it opens, and the JavaScript interface that page calls. The float window disappears
 * while the activity is paused and returns on resume. The user-centre URL carries AES/CBC data,
 * which the test decrypts with the key and IV read from AESTools by reflection. The dybJs object
 * is then driven directly through red-point removal, opening a game, joining QQ, the file chooser,
 * oauth binding and logout. Logout must close every dialog and the float window.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorrivan.gamecenter.sdk.newdlg.DybUserCenterDlg;
import com.dorrivan.sdk.domain.AESTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer;

/** After login: float window, user centre and its JavaScript calls. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private final StubServer server = AppDriver.startServer();
    private final AppDriver app = new AppDriver(server);

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in with a guest account made by the login dialog's 快速注册. */
    static void guestLogin(AppDriver app) {
        guestLogin(app, "账号登录成功！");
    }

    /** The same, waiting for the game's login result toast. */
    static void guestLogin(AppDriver app, String result) {
        app.click("登录账号");
        app.click("快速注册");
        // Confirms the quick register; the result toast can come later, hence the waitFor.
        app.click("确定");
        assertTrue(app.waitFor(() -> AppDriver.showed(result)));
    }

    private View floatWindow() {
        // The float window is the parent of the view labelled 我的; null means the window is not
        // shown, which the pause and logout checks rely on.
        View icon = app.find("我的");
        return icon == null ? null : (View) icon.getParent();
    }

    private WebView openUserCenter() {
        // Needs the float window to be shown; settle lets the user-centre dialog and its WebView
        // be built before the lookup by id.
        floatWindow().performClick();
        app.settle();
        return (WebView) app.findId("dyb_uc_webView");
    }

    @Test
    public void floatWindowOpensTheUserCentreWhoseLogoutReachesTheGame() throws Exception {
        app.launchAndInit();
        // Unread state and the oauth answer are set before login, so the float window and the
        // binding see them.
        server.setUnread(true);
        server.setOauth("alipay", "2021000");
        guestLogin(app);
        app.click("进入游戏");
        assertTrue(app.waitFor(() -> server.received("/gw/v1/doSubmitData.php").stream()
                .anyMatch(p -> "ENTER_GAME".equals(p.get("sub_type")))));

        // Child 1 of the float window is taken as the red point, which is shown because
        // setUnread(true) was set.
        View redPoint = ((ViewGroup) floatWindow()).getChildAt(1);
        assertTrue(floatWindow().isShown() && redPoint.isShown());
        app.controller.pause();
        assertNull(floatWindow());
        app.controller.resume();
        assertTrue(floatWindow().isShown());

        WebView web = openUserCenter();
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Only scheme, host, port and path are compared here; the query is checked after
        // decrypting.
        assertEquals("http://127.0.0.1:" + AppDriver.PORT + "/gw/uc/index.php", url.buildUpon().clearQuery().toString());
        String plain = decrypt(url.getQueryParameter("cipher_data"));
        // dyb_uid 10001 comes from the guest login, and role 666 on server 2018 from the
        // enter-game report above.
        assertTrue(plain, plain.startsWith("dyb_uid=10001&"));
        assertTrue(plain, plain.contains("&role_name=李青&role_id=666&server_name=班德尔城&server_id=2018&level=10&"));

        DybUserCenterDlg js = (DybUserCenterDlg) shadowOf(web).getJavascriptInterface("dybJs");
        js.removeRedPoint();
        assertFalse(redPoint.isShown());
        js.openGame("");
        assertTrue(AppDriver.showed("打开游戏失败，请检查游戏是否已安装"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        app.newToasts();
        js.openGame("nogame://start");
        assertEquals("[打开游戏失败，请检查游戏是否已安装]", app.newToasts().toString());
        // Turned off again so that later intents are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        js.joinQQ("");
        assertTrue(AppDriver.showed("请检查QQ号码"));

        // the page's file chooser gets an answer for every accept type and camera result
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        // A PDF accept type is answered at once with null: one callback and no files.
        chrome.onShowFileChooser(web, answers::add, chooser("application/pdf"));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        // With camera and storage granted, the image chooser waits for an activity result. Request
        // code 100 with RESULT_OK and an empty intent then answers with one file whose path ends
        // in .png.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        chrome.onShowFileChooser(web, answers::add, chooser("image/*"));
        js.onActivityResult(100, Activity.RESULT_OK, new Intent());
        assertEquals(2, answers.size());
        assertTrue(answers.get(1)[0].getPath().endsWith(".png"));
        js.doAuthBinding();
        // The binding answer comes back as a javascript:authWx( load carrying the Alipay user
        // name, and the server saw oauth_type alipay as set by setOauth.
        assertTrue(app.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:authWx(")));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("支付宝用户"));
        assertEquals("alipay", server.received("/gw/v1/doOauth.php").get(0).get("oauth_type"));

        // Logout must reach the game's logout callback, close every dialog and remove the float
        // window.
        js.doLogout();
        app.settle();
        assertTrue(AppDriver.showed("收到退出回调！"));
        assertTrue(AppDriver.openDialogs().isEmpty());
        assertNull(floatWindow());
    }

    private static WebChromeClient.FileChooserParams chooser(String acceptType) {
        // Only getAcceptTypes differs between calls; the mode is MODE_OPEN, capture is off, and
        // the other values are null.
        return new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[] {acceptType};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return null;
            }
        };
    }

    private static String decrypt(String cipherText) throws Exception {
        // Uses the same transformation, key and IV as AESTools, so the test reads what the app
        // encrypted; the input is Base64 without line wraps.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(field("KEY"), "AES"), new IvParameterSpec(field("IV")));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] field(String name) throws ReflectiveOperationException {
        // Reads a private static byte[] field of AESTools by reflection; a missing field throws.
        Field f = AESTools.class.getDeclaredField(name);
        f.setAccessible(true);
        return (byte[]) f.get(null);
    }
}
