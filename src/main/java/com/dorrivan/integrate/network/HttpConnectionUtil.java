/*
 * Runs an HTTP GET or POST on a new background thread and hands the response body back on the main
 * thread through a callback. asyncConnect starts the thread, and that thread calls connect.
 * connect builds the query with encodeParams, then appends it to the URL for GET or writes it as a
 * form body for POST. It reads the body only on status 200. Any exception or non-200 status ends
 * as a null result, which the posted runnable turns into onFault. A non-null body goes to
 * onComplete together with the caller's custom object.
 */
package com.dorrivan.integrate.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 异步 HTTP 请求：在后台线程执行，结果回到主线程
 */
public class HttpConnectionUtil {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;

    public enum HttpMethod {
        GET, POST
    }

    public interface HttpConnectionCallback {
        void onFault();

        void onComplete(String response, Object custom);
    }

    /**
     * Returns at once, because each call starts its own thread with no pooling or cancellation;
     * custom is passed unchanged to onComplete.
     */
    public static void asyncConnect(final String url, final Map<String, Object> params, final HttpMethod method,
                                    final Object custom, final HttpConnectionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    // An exception here leaves response null, so it is reported the same way as a
                    // non-200 status.
                    response = connect(url, params, method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = response;
                // Posting to a Handler on the main Looper makes both callback methods run on the
                // UI thread, so callers may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the request still runs, but its result is dropped.
                        if (callback == null) {
                            return;
                        }
                        if (result == null) {
                            callback.onFault();
                        } else {
                            callback.onComplete(result, custom);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 返回 200 时的响应内容，其它状态返回 null
     */
    private static String connect(String url, Map<String, Object> params, HttpMethod method) throws Exception {
        String query = encodeParams(params);
        // Example: url "a?x=1" with params {k=v} becomes "a?x=1&k=v", and url "a" becomes "a?k=v".
        // An empty query leaves the URL unchanged.
        if (method == HttpMethod.GET && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                // POST always writes a body, which is empty when params is null or empty.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, such as 201 or 404, returns null without reading the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            in.close();
            // The whole body is collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return bos.toString("UTF-8");
        } finally {
            // Runs on every path, including the early null return and any thrown exception.
            conn.disconnect();
        }
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined as k1=v1&k2=v2 in the map's iteration
     * order. A null value becomes the text "null" through String.valueOf, and a null or empty map
     * gives "".
     */
    private static String encodeParams(Map<String, Object> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes before every pair except the first.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
