/*
 * Sends form-encoded requests to the server. The callback form of post adds common fields and a
 * sign, encodes the map as a form body, runs the POST on a new thread and delivers the result on
 * the main thread. Signing sorts every field except sign by key, joins them as k=v without URL
 * encoding, appends the app key and hashes the string with DybAdUtils.encodeByMD5. Every request
 * goes through connect, which uses 10 second timeouts and turns any non-200 status or exception
 * into null.
 */
package com.dorrivan.gamecenter.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.utils.DybAdUtils;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * GW 服务器请求
 */
public class Http {

    public interface HttpCallback {
        /**
         * 主线程回调；请求失败时 response 为 null
         */
        void onResult(String response);
    }

    /**
     * Null becomes an empty string, so the form body and the sign string render missing values the
     * same way.
     */
    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 表单串 k1=v1&k2=v2（URL 编码）；base 不为空时返回 base?表单串
     */
    public static String buildUrlOrParams(String base, LinkedHashMap<String, Object> params) {
        // Keys and values are URL-encoded in map order. For example, {a: "x y", b: null} gives
        // a=x+y&b=.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(str(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this catch is not expected to run.
            e.printStackTrace();
        }
        // A null or empty base returns the bare form string, which is how post builds its body.
        return base == null || base.isEmpty() ? sb.toString() : base + "?" + sb;
    }

    /**
     * 除 sign 外按 key 升序拼接 k=v&k=v，末尾接 appKey，取 MD5
     */
    public static String signParams(LinkedHashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so insertion order does not affect the sign.
        // For example, {time: 5, app_id: 7} signs app_id=7&time=5 followed by the app key. Values
        // are not URL-encoded here, unlike in the body.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(str(entry.getValue()));
        }
        return DybAdUtils.encodeByMD5(sb + str(DybCommonInfo.getCommonInfo().getAppKey()));
    }

    public static String doPostRequest(String url, String body) {
        return post(url, body, "application/x-www-form-urlencoded; charset=UTF-8");
    }

    /**
     * 失败返回 ""（调用方按 JSON 解析，解析异常即走兜底）
     */
    public static String doPostRequest4json(String url, String json) {
        // doPostRequest returns null on failure, but this method returns an empty string.
        String answer = post(url, json, "application/json; charset=UTF-8");
        return answer == null ? "" : answer;
    }

    private static String post(String url, String body, String contentType) {
        byte[] bytes = connect(url, body, contentType);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * GET 下载，失败返回 null
     */
    public static byte[] doGetBytes(String url) {
        // A null body and content type make connect issue a plain GET.
        return connect(url, null, null);
    }

    private static byte[] connect(String url, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10 seconds; a timeout is caught below and
            // yields null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Only a non-null body switches to POST; an empty body still POSTs with zero bytes.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes(StandardCharsets.UTF_8));
                os.close();
            }
            // Any status other than 200, including other 2xx codes such as 204, returns null
            // without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.info("http " + conn.getResponseCode() + " " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB chunks until end of stream, so the whole response is held in memory.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            LogUtil.info("http error " + url + " " + e);
            return null;
        } finally {
            // Disconnect runs on success, on failure and on the early non-200 return alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 加公共参数（app_id, channel, sub_channel, device_id, time）与 sign，后台线程 POST，结果回到主线程
     */
    public static void post(final String url, LinkedHashMap<String, Object> params, final HttpCallback callback) {
        // Common fields go in first and putAll(params) follows, so a caller key with the same name
        // overwrites the common value but keeps its original position. sign is computed over
        // everything else and put last, replacing any sign the caller passed.
        DybCommonInfo info = DybCommonInfo.getCommonInfo();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("app_id", info.getAppId());
        map.put("channel", info.getChannel());
        map.put("sub_channel", info.getSubChannel());
        map.put("device_id", info.getDeviceId());
        // Seconds since the epoch; for example, 12345678 ms becomes 12345.
        map.put("time", System.currentTimeMillis() / 1000);
        map.putAll(params);
        map.put("sign", signParams(map));
        final String body = buildUrlOrParams("", map);
        LogUtil.debug("Req: " + url + " " + body);
        // Each call starts its own thread for the blocking request; no pool limits how many run at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = doPostRequest(url, body);
                LogUtil.debug("Resp: " + url + " " + response);
                // The callback always runs on the main thread and receives null when the request
                // failed, so callers can update views but must handle null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(response);
                    }
                });
            }
        }).start();
    }
}
