/*
 * Shows a title-less dialog whose only content is a WebView with JavaScript on, sized as a
 * fraction of the activity's display.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页支付窗口：exInfo 为 http 开头的地址时直接打开，否则作为 HTML 内容加载
 */
public class SimulatePyDlg extends Dialog {

    public SimulatePyDlg(Activity activity, String htmlExInfo) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Any text starting with "http", "https" included, is loaded as a URL. Anything else, null
        // included, is passed to loadDataWithBaseURL as HTML.
        if (htmlExInfo != null && htmlExInfo.startsWith("http")) {
            webView.loadUrl(htmlExInfo);
        } else {
            webView.loadDataWithBaseURL(null, htmlExInfo, "text/html", "utf-8", null);
        }
        setContentView(webView);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The division runs before the multiply, so a 1080 by 1920 display gives 108*9 = 972 wide
        // and 192*8 = 1536 high.
        lp.width = dm.widthPixels / 10 * 9;
        lp.height = dm.heightPixels / 10 * 8;
        getWindow().setAttributes(lp);
    }
}
