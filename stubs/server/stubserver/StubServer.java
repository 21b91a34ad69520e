// Stand-in for the game's RH (integrate/log) server and GW (official channel) server, which cannot be had here.
// JDK only. It answers every endpoint the SDK calls from what it is sent and what earlier requests stored.
// Alone: java stubs/server/stubserver/StubServer.java 18080   In tests: StubServer s = StubServer.start(port); s.stop();
// RH is served under /rh/ (config logUrl), GW under /gw (config dybUrl).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final String NAME_RULE = "[A-Za-z][A-Za-z0-9]{5,19}";
    private static final String PWD_RULE = "[A-Za-z0-9]{6,20}";
    private static final String PHONE_RULE = "1[3-9]\\d{9}";

    /** A GW account. */
    private static class Account {
        long id;
        String name, pwd, phone = "", tokens = "", verifyToken, accountToken, oauth;
        int type;
        boolean invitationClosed;
    }

    /** An RH user; ext is the GW user id (or the simulate account). */
    private static class RhUser {
        String uid, name, ext, token = "", type = "0", day = "";
        int total, today;
    }

    /** JSON text that is written as it is. */
    private static final class J {
        final String s;

        J(String s) {
            this.s = s;
        }

        @Override
        public String toString() {
            return s;
        }
    }

    private final HttpServer server;
    private final String logKey, logSecret, appId, gwAppKey;
    private final Random random = new Random();

    // admin state, set by the tests' Java calls
    private boolean openAuth, panelShow, unread, confine, report, confineChannelPay;
    private int bind, quickLogin, phoneLogin = 1, phoneRegister = 1, accountRegister = 1;
    private String annTitle, annText, invTitle, invContent, invQq, wapPay, oauthType, oauthAppId;
    private int latestCode = -1;
    private String latestName = "", latestMessage = "", latestUrl = "";

    // stored by requests
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, RhUser> rhUsers = new HashMap<>();
    private final Map<String, RhUser> rhByExt = new HashMap<>();
    private final Map<String, Map<String, String>> rhOrders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> gwOrders = new LinkedHashMap<>();
    private final Map<String, Integer> roleVip = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Set<String> down = new HashSet<>();
    private String lastRhOrder, lastGwOrder;
    private long nextGwId = 10001, nextRhUid = 200001, seq;

    public StubServer(int port, String logKey, String logSecret, String appId, String gwAppKey) throws IOException {
        this.logKey = logKey;
        this.logSecret = logSecret;
        this.appId = appId;
        this.gwAppKey = gwAppKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the keys of the demo config. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, "rhkey2025", "rhsecret2025", "100100", "gwkey2025");
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("StubServer RH: http://127.0.0.1:" + s.port() + "/rh/");
        System.out.println("StubServer GW: http://127.0.0.1:" + s.port() + "/gw");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test API

    public synchronized void setOpenAuth(boolean v) { openAuth = v; }
    public synchronized void setPanelShow(boolean v) { panelShow = v; }
    public synchronized void setBind(int v) { bind = v; }
    public synchronized void setQuickLogin(int v) { quickLogin = v; }
    public synchronized void setPhoneLogin(int login, int register) { phoneLogin = login; phoneRegister = register; }
    public synchronized void setAccountRegister(int v) { accountRegister = v; }
    public synchronized void setAnnouncement(String title, String text) { annTitle = title; annText = text; }
    public synchronized void setInvitation(String title, String content, String qq) { invTitle = title; invContent = content; invQq = qq; }
    public synchronized void setUnread(boolean v) { unread = v; }
    /** The user centre's auth binding (oauth_config); type null keeps wechat with app id "wxstub" + app_id. */
    public synchronized void setOauth(String type, String appId) { oauthType = type; oauthAppId = appId; }
    public synchronized void setConfine(boolean v) { confine = v; }
    public synchronized void setReport(boolean v) { report = v; }
    public synchronized void setConfineChannelPay(boolean v) { confineChannelPay = v; }
    /** An account that already exists (made elsewhere); phone "" for none. */
    public synchronized void setAccount(String name, String pwd, String phone) { newAccount(name, pwd, phone, 2); }
    /** exInfo (HTML or URL) of the wap pay; null turns wap pay off. */
    public synchronized void setWapPay(String exInfo) { wapPay = exInfo; }
    /** A path (e.g. "/rh/api/auth/changeUserType") that from now on answers 503, as a server that is down. */
    public synchronized void setDown(String path) { down.add(path); }

    public synchronized void setLatestVersion(int code, String name, String message, String url) {
        latestCode = code;
        latestName = name;
        latestMessage = message;
        latestUrl = url;
    }

    /** Marks an order paid: an RH transactionId, a GW order_no or the order_id a GW order was made for. */
    public synchronized void markPaid(String orderIdOrOrderNo) {
        paid.add(orderIdOrOrderNo);
        System.out.println("[StubServer] marked paid " + orderIdOrOrderNo);
    }

    /** The last SMS code made for that phone (any type), or null. */
    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The params of every request to that path, e.g. "/rh/api/reportRoleInfo", "/gw/v1/doSubmitData.php". */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    public synchronized String lastRhOrder() {
        return lastRhOrder;
    }

    public synchronized String lastGwOrder() {
        return lastGwOrder;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            if (down.contains(path)) {
                status = 503;
                body = "down";
            } else if (path.startsWith("/gw/pay/") || path.startsWith("/gw/uc/")) {
                type = "text/html; charset=utf-8";
                body = page(path.substring(3), p, base + "/gw");
            } else if (path.startsWith("/gw/")) {
                body = gw(path.substring(3), p, base + "/gw", ex.getRemoteAddress().getAddress().getHostAddress());
            } else if (path.startsWith("/rh/")) {
                body = rh(path.substring(4), p, base);
            } else {
                body = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e);
        }
        if (body == null) {
            status = 404;
            body = "not found";
        }
        System.out.println("[StubServer] " + ex.getRequestMethod() + " " + path + " " + p + " -> " + status + " "
                + (type.startsWith("text/html") ? "(html)" : body));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- GW

    private String gw(String path, Map<String, String> p, String base, String ip) {
        TreeMap<String, String> sorted = new TreeMap<>(p);
        sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(sb + gwAppKey).equals(p.get("sign"))) {
            return gwErr("SIGN_ERROR");
        }
        String phone = v(p, "phone");
        Account a;
        switch (path) {
            case "/v1/doEnter.php":
                return gwOk(obj("agreement", 0, "agreement_tips", 0, "power", 0,
                        "login_config", obj("quickLogin", obj("login", quickLogin, "register", 0),
                                "phoneLogin", obj("login", phoneLogin, "register", phoneRegister),
                                "accountLogin", obj("login", 1, "register", accountRegister)),
                        "bind", bind, "verify_config", 0, "service_url", base + "/uc/index.php"));
            case "/v1/doInit.php":
                return gwOk(obj("open_verify_code", 0, "open_float_window", 1, "debug_mode", 0,
                        "open_auth", openAuth ? 1 : 0, "float_window_config", "{}"));
            case "/v1/doServerTime.php":
                return gwOk(obj("time", String.valueOf(System.currentTimeMillis() / 1000)));
            case "/v1/doIp.php":
                return gwOk(obj("ip", ip));
            case "/v1/doSubmitData.php":
                return gwOk(obj());
            case "/v1/doLogin.php":
                a = find(v(p, "uname"));
                if (a == null) {
                    return gwErr("USER_NOT_EXISTS");
                }
                return a.pwd.equals(p.get("pwd")) ? gwOk(user(a, false)) : gwErr("USER_PASS_ERROR");
            case "/v1/doAutoLogin.php":
                a = find(v(p, "uname"));
                return a != null && a.verifyToken.equals(p.get("verify_token")) ? gwOk(user(a, false)) : gwErr("TOKEN_ERROR");
            case "/v1/doReg.php":
                return register(p);
            case "/v1/doSms.php": {
                String smsType = v(p, "type");
                if (!phone.matches(PHONE_RULE)) {
                    return gwErr("MOBILE_FORMAT_ERROR");
                }
                if (!smsType.matches("[1-4]")) {
                    return gwErr("ARGS_ERROR");
                }
                if ((smsType.equals("1") || smsType.equals("4")) && byPhone(phone) != null) {
                    return gwErr("MOBILE_EXITS");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone + "#" + smsType, code);
                lastSms.put(phone, code);
                return gwOk(obj());
            }
            case "/v1/doVerifyLogin.php":
                if (!useCode(phone, "2", p)) {
                    return gwErr("VERIFY_CODE_ERROR");
                }
                a = byPhone(phone);
                if (a == null) {
                    return gwOk(user(newAccount(phone, randomPwd(), phone, 1), true));
                }
                return gwOk(user(a, false));
            case "/v1/doFindPwd.php":
                if (!phone.matches(PHONE_RULE)) {
                    return gwErr("MOBILE_FORMAT_ERROR");
                }
                a = byPhone(phone);
                if (a == null) {
                    return gwErr("UNAME_NOT_BIND_MOBILE");
                }
                if (!v(p, "pwd").matches(PWD_RULE)) {
                    return gwErr("PWD_ARGS_FORMAT_ERROR");
                }
                if (!useCode(phone, "3", p)) {
                    return gwErr("VERIFY_CODE_ERROR");
                }
                a.pwd = p.get("pwd");
                a.verifyToken = token();
                return gwOk(obj());
            case "/v1/doBindPhone.php":
                a = loggedIn(p);
                if (a == null) {
                    return gwErr("TOKEN_ERROR");
                }
                if (!a.phone.isEmpty()) {
                    return gwErr("BIND_MOBILE");
                }
                if (!phone.matches(PHONE_RULE)) {
                    return gwErr("MOBILE_FORMAT_ERROR");
                }
                if (byPhone(phone) != null) {
                    return gwErr("MOBILE_EXITS");
                }
                if (!useCode(phone, "4", p)) {
                    return gwErr("VERIFY_CODE_ERROR");
                }
                a.phone = phone;
                return gwOk(obj());
            case "/v1/doFloatingWindow.php":
                if (loggedIn(p) == null) {
                    return gwErr("TOKEN_ERROR");
                }
                return gwOk(obj("config", obj("main_url", base + "/uc/index.php", "w_icon", "", "is_msg", unread ? 1 : 0,
                        "oauth_config", oauthType == null ? obj("oauth_type", "wechat", "appid", "wxstub" + v(p, "app_id"))
                                : obj("oauth_type", oauthType, "appid", oauthAppId))));
            case "/v1/doInvitation.php":
                a = accounts.get(parseLong(p.get("user_id")));
                if (invTitle == null || (a != null && a.invitationClosed)) {
                    return gwOk(obj());
                }
                return gwOk(obj("config", obj("title", invTitle, "content", invContent, "qq", invQq)));
            case "/v1/doInvitationClose.php":
                a = accounts.get(parseLong(p.get("user_id")));
                if (a != null) {
                    a.invitationClosed = true;
                }
                return gwOk(obj());
            case "/v1/doAnnouncement.php":
                return gwOk(annTitle == null ? obj() : obj("announcement_title", annTitle, "announcement", annText));
            case "/v1/doOauth.php": {
                a = loggedIn(p);
                String code = v(p, "code");
                if (a == null) {
                    return gwErr("TOKEN_ERROR");
                }
                if (code.isEmpty()) {
                    return gwErr("OAUTH_ERROR");
                }
                if (a.oauth != null) {
                    return gwErr("OAUTH_BOUND");
                }
                a.oauth = v(p, "oauth_type");
                String nick = ("alipay".equals(a.oauth) ? "支付宝用户" : "微信用户") + code.substring(Math.max(0, code.length() - 4));
                return gwOk(obj("nick_name", nick));
            }
            case "/v2/doCheckPay.php":
                if (loggedIn(p) == null) {
                    return gwErr("TOKEN_ERROR");
                }
                if (parseLong(p.get("money")) <= 0) {
                    return gwErr("MONEY_ERROR");
                }
                return gwOk(obj("info", "", "pay_status", 1, "panel_show", panelShow ? 1 : 0, "coupon_status", 0,
                        "discount_info", obj("discount_ratio", "1", "amount", v(p, "money")), "coupons", new J("[]"),
                        "payway_info", new J("[" + obj("pay_way", "alipay", "pay_way_id", 1, "name", "支付宝", "icon", "", "tag", "")
                                + "," + obj("pay_way", "wxpay", "pay_way_id", 2, "name", "微信支付", "icon", "", "tag", "") + "]")));
            case "/v2/doUnifiedOrder.php": {
                if (loggedIn(p) == null) {
                    return gwErr("TOKEN_ERROR");
                }
                if (parseLong(p.get("money")) <= 0) {
                    return gwErr("MONEY_ERROR");
                }
                if (v(p, "order_id").isEmpty()) {
                    return gwErr("OUT_ORDER_ID_ERROR");
                }
                String orderNo = "G" + System.currentTimeMillis() + (++seq);
                gwOrders.put(orderNo, p);
                lastGwOrder = orderNo;
                return gwOk(obj("order_no", orderNo, "pay_url", base + "/pay/page.php?order_no=" + orderNo));
            }
            case "/v1/doQueryPay.php": {
                String orderNo = v(p, "order_no");
                Map<String, String> o = gwOrders.get(orderNo);
                if (o == null) {
                    return gwErr("OUT_ORDER_ID_ERROR");
                }
                return gwOk(obj("pay_status", paid.contains(orderNo) || paid.contains(o.get("order_id")) ? 1 : 0));
            }
            default:
                return null;
        }
    }

    private String register(Map<String, String> p) {
        String type = v(p, "type"), name = v(p, "uname"), pwd = v(p, "pwd"), phone = v(p, "phone");
        switch (type) {
            case "1":
                if (!phone.matches(PHONE_RULE)) {
                    return gwErr("MOBILE_FORMAT_ERROR");
                }
                if (!pwd.matches(PWD_RULE)) {
                    return gwErr("PWD_ARGS_FORMAT_ERROR");
                }
                if (byPhone(phone) != null) {
                    return gwErr("MOBILE_EXITS");
                }
                if (!useCode(phone, "1", p)) {
                    return gwErr("VERIFY_CODE_ERROR");
                }
                return gwOk(user(newAccount(phone, pwd, phone, 1), true));
            case "2":
                if (!name.matches(NAME_RULE)) {
                    return gwErr("UNAME_ARGS_FORMAT_ERROR");
                }
                if (!pwd.matches(PWD_RULE)) {
                    return gwErr("PWD_ARGS_FORMAT_ERROR");
                }
                if (find(name) != null) {
                    return gwErr("USER_EXISTS");
                }
                return gwOk(user(newAccount(name, pwd, "", 2), true));
            case "3":
                do {
                    name = "yk" + String.format("%08d", random.nextInt(100000000));
                } while (find(name) != null);
                return gwOk(user(newAccount(name, randomPwd(), "", 3), true));
            default:
                return gwErr("ARGS_ERROR");
        }
    }

    /** type: how the account was made (1 phone, 2 account, 3 guest); phone accounts are named by their phone. */
    private Account newAccount(String name, String pwd, String phone, int type) {
        Account a = new Account();
        a.id = nextGwId++;
        a.name = name;
        a.pwd = pwd;
        a.phone = phone;
        a.type = type;
        a.verifyToken = token();
        a.accountToken = token();
        accounts.put(a.id, a);
        return a;
    }

    /** The user object U; each login gives new tokens. */
    private J user(Account a, boolean reg) {
        a.tokens = token();
        return obj("id", a.id, "name", a.name, "tokens", a.tokens, "pwd", reg ? a.pwd : "", "user_type", a.type,
                "user_is_binding", a.phone.isEmpty() ? 0 : 1, "account_token", a.accountToken,
                "verify_token", a.verifyToken, "is_reg", reg ? 1 : 0, "is_new_login", 0);
    }

    private Account find(String nameOrPhone) {
        for (Account a : accounts.values()) {
            if (a.name.equals(nameOrPhone)) {
                return a;
            }
        }
        return nameOrPhone.isEmpty() ? null : byPhone(nameOrPhone);
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!phone.isEmpty() && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private Account loggedIn(Map<String, String> p) {
        Account a = accounts.get(parseLong(p.get("user_id")));
        return a != null && a.tokens.equals(p.get("tokens")) ? a : null;
    }

    /** Checks the code sent for that phone and sms type; a right code is used up. */
    private boolean useCode(String phone, String smsType, Map<String, String> p) {
        String code = smsCodes.get(phone + "#" + smsType);
        if (code == null || !code.equals(p.get("code"))) {
            return false;
        }
        smsCodes.remove(phone + "#" + smsType);
        return true;
    }

    private String randomPwd() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- GW pages

    private String page(String path, Map<String, String> p, String base) {
        String orderNo = v(p, "order_no");
        Map<String, String> o = gwOrders.get(orderNo);
        switch (path) {
            case "/pay/page.php":
                if (o == null) {
                    return html("支付", "<p>订单不存在</p>");
                }
                return html("支付", "<p>订单号：" + esc(orderNo) + "</p><p>商品：" + esc(v(o, "product_name"))
                        + "</p><p>金额：" + esc(v(o, "money")) + " 分</p><p><a id=\"pay\" href=\"" + base
                        + "/pay/result.php?order_no=" + esc(orderNo) + "\">确认支付</a></p>");
            case "/pay/result.php":
                boolean isPaid = o != null && (paid.contains(orderNo) || paid.contains(o.get("order_id")));
                return html("支付结果", "<p>" + (isPaid ? "支付成功" : "未支付") + "</p>");
            case "/uc/index.php":
                return html("用户中心", "<p>用户中心</p>"
                        + "<p><a href=\"javascript:dybJs.doAuthBinding()\">绑定微信</a></p>"
                        + "<p><a href=\"javascript:dybJs.removeRedPoint()\">消息</a></p>"
                        + "<p><a href=\"javascript:dybJs.doLogout()\">退出登录</a></p>"
                        + "<p><a href=\"javascript:dybJs.onCloseDlg()\">关闭</a></p>"
                        + "<p id=\"auth\"></p><script>function authWx(s){document.getElementById('auth').innerText=s;}</script>");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- RH

    private String rh(String path, Map<String, String> p, String base) {
        String uid = v(p, "userId");
        RhUser u = rhUsers.get(uid);
        switch (path) {
            case "api/order": {
                String currency = p.get("currency") == null ? "" : p.get("currency");
                if (!signed(p, uid + v(p, "productId") + v(p, "channel") + v(p, "gameZoneId") + v(p, "roleId")
                        + v(p, "gameOrderId") + v(p, "money") + logKey + currency + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                double money = parseDouble(p.get("money"));
                if (!(money > 0)) {
                    return rhErr(4002, "金额错误");
                }
                String userType = u != null ? u.type : v(p, "userType");
                if ("0".equals(userType)) {
                    return rhErr(1025, "根据国家规定，未实名认证的用户无法充值，请先完成实名认证");
                }
                if ("2".equals(userType) && money > 50) {
                    return rhErr(1025, "根据国家规定，未成年人单次充值金额不得超过50元");
                }
                String id = "R" + System.currentTimeMillis() + (++seq);
                rhOrders.put(id, p);
                lastRhOrder = id;
                return rhOk(obj("transactionId", id, "oExInfo", "", "channelProduct", v(p, "productId"), "currency_money", ""));
            }
            case "api/submitInit":
                return signed(p, appId + v(p, "source") + v(p, "advChannel") + v(p, "exInfo") + logKey) ? reported() : rhErr(4001, "签名错误");
            case "api/submitLogin":
            case "api/submitEntergame":
                if (!signed(p, appId + v(p, "source") + v(p, "advChannel") + logKey)) {
                    return rhErr(4001, "签名错误");
                }
                if (p.containsKey("roleId")) {
                    roleVip.put(v(p, "roleId"), (int) parseLong(p.get("vipLevel")));
                }
                return reported();
            case "api/reportRoleInfo":
                if (!signed(p, uid + v(p, "advChannel") + v(p, "roleId") + v(p, "roleBalance") + v(p, "level")
                        + v(p, "vipLevel") + v(p, "thirdGameZoneId") + v(p, "submitType") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                roleVip.put(v(p, "roleId"), (int) parseLong(p.get("vipLevel")));
                return reported();
            case "api/selectRoleVipStatus": {
                if (!signed(p, v(p, "advChannel") + logKey + v(p, "roleId") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                boolean vip = roleVip.getOrDefault(v(p, "roleId"), 0) > 0;
                return rhOk(obj("status", vip, "url", vip ? base + "/gw/uc/index.php" : ""));
            }
            case "api/getVipStatus": {
                if (!signed(p, uid + logKey + v(p, "roleId") + v(p, "gameZoneId") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                int level = roleVip.getOrDefault(v(p, "roleId"), 0);
                return rhOk(obj("is_vip", level > 0, "vip_level", String.valueOf(level), "potential", ""));
            }
            case "submit/eventTrack":
                return signed(p, v(p, "appId") + v(p, "advChannel") + v(p, "packageName") + v(p, "device") + v(p, "code") + logKey)
                        ? rhOk(obj()) : rhErr(4001, "签名错误");
            case "api/login": {
                if (!signed(p, logKey + v(p, "advChannel") + v(p, "extension") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                String ext = v(p, "extension");
                Account a = accounts.get(parseLong(field(ext, "user_id")));
                if (a == null || a.tokens.isEmpty() || !a.tokens.equals(field(ext, "tokens"))) {
                    return rhErr(4003, "登录验证失败");
                }
                return rhLogin(String.valueOf(a.id), a.name);
            }
            case "api/simulateLogin":
                if (!signed(p, logKey + v(p, "account") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                return v(p, "account").isEmpty() ? rhErr(4003, "登录验证失败") : rhLogin(v(p, "account"), v(p, "account"));
            case "api/dotting":
                return signed(p, logKey + v(p, "code") + logSecret) ? rhOk(obj()) : rhErr(4001, "签名错误");
            case "api/payWays":
                if (!signed(p, logKey + uid + v(p, "money") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                return rhOk(obj("confineChannelPay", confineChannelPay, "isWapPay", wapPay != null, "exInfo", wapPay == null ? "" : wapPay));
            case "api/privacy":
                if (!signed(p, logKey + v(p, "advChannel") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                return rhOk(obj("title", "用户协议与隐私政策", "content",
                        "欢迎使用本游戏！请您在使用前仔细阅读《用户协议》与《隐私政策》。我们会按照相关法律法规收集和使用您的设备信息，"
                                + "用于账号登录、支付及安全保障。点击“同意”即表示您已阅读并同意上述协议。"));
            case "api/checkUpdate": {
                if (!signed(p, logKey + v(p, "versionCode") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                boolean update = latestCode > parseLong(p.get("versionCode"));
                return rhOk(obj("update", update, "versionName", latestName, "message", latestMessage, "url", latestUrl));
            }
            case "api/uploadLog":
                return signed(p, logKey + logSecret) ? rhOk(obj()) : rhErr(4001, "签名错误");
            case "api/auth/changeUserType":
                if (!signed(p, logKey + uid + v(p, "userType") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                if (u == null) {
                    return rhErr(4004, "用户不存在");
                }
                u.type = v(p, "userType");
                return rhOk(obj("msg", ""));
            case "api/auth/remainTime":
                if (!signed(p, logKey + uid + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                return u == null ? rhErr(4004, "用户不存在") : remainTime(u, v(p, "userType"));
            case "api/auth/online":
                if (!signed(p, logKey + uid + v(p, "minutes") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                if (u == null) {
                    return rhErr(4004, "用户不存在");
                }
                int minutes = (int) Math.max(0, parseLong(p.get("minutes")));
                today(u);
                u.total += minutes;
                u.today += minutes;
                return rhOk(obj());
            case "api/auth/realName": {
                if (!signed(p, logKey + uid + v(p, "idCard") + logSecret)) {
                    return rhErr(4001, "签名错误");
                }
                if (u == null) {
                    return rhErr(4004, "用户不存在");
                }
                int age = age(v(p, "idCard").toUpperCase());
                if (age < 0) {
                    return rhErr(4005, "身份证号码无效");
                }
                u.type = age >= 18 ? "1" : "2";
                return rhOk(obj("userType", u.type));
            }
            default:
                return null;
        }
    }

    private String reported() {
        return rhOk(obj("confine", confine, "isReport", report, "isChange", 1));
    }

    /** The RH user for a GW user id (or a simulate account), made at its first login. */
    private String rhLogin(String ext, String name) {
        RhUser u = rhByExt.get(ext);
        boolean isNew = u == null;
        if (isNew) {
            u = new RhUser();
            u.uid = String.valueOf(nextRhUid++);
            u.ext = ext;
            rhUsers.put(u.uid, u);
            rhByExt.put(ext, u);
        }
        u.name = name;
        u.token = token();
        return rhOk(obj("userId", u.uid, "token", u.token, "userName", u.name, "userType", u.type,
                "isRegister", isNew, "extension", u.ext));
    }

    /** Adult: no limit (-1); minor: 60 minutes a day; not verified: a 60 minute trial in all. */
    private String remainTime(RhUser u, String givenType) {
        String type = givenType.isEmpty() ? u.type : givenType;
        today(u);
        int remain;
        String msg;
        if ("1".equals(type)) {
            remain = -1;
            msg = "";
        } else if ("2".equals(type)) {
            remain = Math.max(0, 60 - u.today);
            msg = remain > 0 ? "您为未成年用户，今日剩余游戏时长" + remain + "分钟。" : "您今日的游戏时长已用完，请合理安排游戏时间。";
        } else {
            remain = Math.max(0, 60 - u.total);
            msg = remain > 0 ? "您当前未实名认证，剩余体验时长" + remain + "分钟，请尽快完成实名认证。" : "您的体验时长已用完，请完成实名认证后继续游戏。";
        }
        return rhOk(obj("remainingTime", remain, "type", type, "msg", msg));
    }

    private static void today(RhUser u) {
        String day = LocalDate.now().toString();
        if (!day.equals(u.day)) {
            u.day = day;
            u.today = 0;
        }
    }

    /** Age in years of an 18-character ID number with a right checksum and birth date, else -1. */
    private static int age(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return -1;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                    Integer.parseInt(id.substring(12, 14)));
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private boolean signed(Map<String, String> p, String text) {
        return md5(text).equals(p.get("sign"));
    }

    /** A string or number field of a small JSON text (the login extension). */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).trim() : "";
    }

    // ---------------------------------------------------------------- helpers

    /** The value, "null" when missing (as the client's string building gives it). */
    private static String v(Map<String, String> p, String k) {
        return String.valueOf(p.get(k));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String gwOk(J data) {
        return obj("status", 1, "data", data).s;
    }

    private static String gwErr(String code) {
        return obj("status", 0, "error", code).s;
    }

    private static String rhOk(J data) {
        return obj("code", 200, "error_msg", "", "msg", "", "data", data).s;
    }

    private static String rhErr(int code, String msg) {
        return obj("code", code, "error_msg", msg, "msg", msg, "data", obj()).s;
    }

    /** A JSON object of key, value pairs; J, numbers and booleans are written as they are, the rest as strings. */
    private static J obj(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            sb.append(i == 0 ? "" : ",").append(quote(String.valueOf(kv[i]))).append(':')
                    .append(v instanceof J || v instanceof Number || v instanceof Boolean ? String.valueOf(v)
                            : v == null ? "null" : quote(String.valueOf(v)));
        }
        return new J(sb.append('}').toString());
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
