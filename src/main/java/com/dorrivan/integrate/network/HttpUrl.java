/*
 * Lazily created singleton that holds the base URL; request paths such as "api/checkUpdate" are
 * appended to it directly, and it is "" until setUrl runs.
 */
package com.dorrivan.integrate.network;

/**
 * RH 服务器地址（配置 logUrl，以 "/" 结尾）
 */
public class HttpUrl {

    private static HttpUrl instance;

    private String url = "";

    private HttpUrl() {
    }

    public static synchronized HttpUrl getInstance() {
        if (instance == null) {
            instance = new HttpUrl();
        }
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
