/*
 * With real-name auth on, an unverified account must get through "去认证" and the form before the
 * login succeeds, and the submitted ID card reaches the server. The class also supplies helpers
 * for other real-name tests. login fills the password login. account creates users directly
 * through the server's GW register and RH login endpoints, optionally verifying an ID card and
 * recording minutes played. Both go through post, which sends a signed form body to the local port
 * and parses the JSON reply.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.util.CryptogramUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameLoginTest {

    /**
     * Fixed ID card numbers, also used by RealNameTipsTest for its adult and minor accounts.
     */
    static final String ADULT_ID = "110105199003071239";
    static final String MINOR_ID = "110105201503071235";

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unverifiedPlayerVerifiesThroughTheFormAndEntersTheGame() throws Exception {
        server.setOpenAuth(true);
        // No ID card and no minutes gives an unverified account with its trial untouched, so the
        // tip with "去认证" appears.
        account("zhangsan01", null, 0);
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        login(app, "zhangsan01");
        assertTrue(app.waitFor(() -> app.find("去认证") != null));
        app.click("去认证");
        app.type("et_name", "张三");
        app.type("et_id_card", ADULT_ID);
        app.click("提交");
        assertTrue(app.waitFor(() -> AppDriver.showed("账号登录成功！")));
        assertEquals(ADULT_ID, server.received("/rh/api/auth/realName").get(0).get("idCard"));
    }

    /** Clicks "登录账号" and logs in with the password login (password = name). */
    static void login(AppDriver app, String name) {
        // openGates is called before every login, so repeated logins in one test are not turned
        // away.
        AppDriver.openGates();
        app.click("登录账号");
        app.type("dyb_login_username", name);
        app.type("dyb_login_password", name);
        app.click("登录");
    }

    /**
     * Makes a GW account (password = name) and its RH user with the stand-in's own endpoints: verified with idCard
     * (null: not verified), with minutes already played. Returns the RH uid.
     */
    static String account(String name, String idCard, int minutes) throws Exception {
        // The GW signature is the MD5 of "pwd=…&type=2&uname=…" with the GW key appended; the
        // reply's data holds the user id and tokens.
        JSONObject user = post("gw/v1/doReg.php", CryptogramUtil.encryptMD5("pwd=" + name + "&type=2&uname=" + name + "gwkey2025"),
                "type", "2", "uname", name, "pwd", name).getJSONObject("data");
        // The RH login's extension is JSON of the GW user id and tokens, which links the RH user
        // to this GW account.
        String ext = new JSONObject().put("user_id", user.getLong("id")).put("tokens", user.getString("tokens")).toString();
        String uid = post("rh/api/login", rhSign("900001" + ext), "advChannel", "900001", "extension", ext, "appKey", "rhkey2025")
                .getJSONObject("data").getString("userId");
        if (idCard != null) {
            post("rh/api/auth/realName", rhSign(uid + idCard), "userId", uid, "name", "测试", "idCard", idCard, "appKey", "rhkey2025");
        }
        if (minutes > 0) {
            // Recorded minutes reduce the time the server reports as left; RealNameTipsTest uses
            // 54, 59 and 60.
            post("rh/api/auth/online", rhSign(uid + minutes), "userId", uid, "minutes", "" + minutes, "appKey", "rhkey2025");
        }
        return uid;
    }

    /**
     * Both RH signatures are the MD5 of the app key, the field values joined, and the secret: uid
     * then idCard for realName, and channel then extension for login.
     */
    private static String rhSign(String fields) {
        return CryptogramUtil.encryptMD5("rhkey2025" + fields + "rhsecret2025");
    }

    private static JSONObject post(String path, String sign, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("sign=" + sign);
        for (int i = 0; i < kv.length; i += 2) {
            // Values are URL-encoded, keys are not, and the sign always comes first.
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole reply as a single token.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
