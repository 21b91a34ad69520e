/*
 * Opens the payUrl intent extra in a WebView with JavaScript and DOM storage on. It watches each
 * navigation for the payment result page to decide what result the activity returns.
 */
package com.dorrivan.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 支付页：到达支付结果页时返回 RESULT_OK，其它方式离开返回 RESULT_LEAVE（1001）
 */
public class H5WebActivity extends Activity {

    public static final int RESULT_LEAVE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything loads, so a back press or any other finish reports 1001 unless a
        // result URL has replaced it.
        setResult(RESULT_LEAVE);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches the path anywhere in the URL. Returning true stops the WebView from
                // loading the result page and closes the activity instead.
                if (url.contains("/pay/result.php")) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("payUrl"));
    }
}
