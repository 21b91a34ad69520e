/*
 * Asks the server at the HttpUrl base plus "api/checkUpdate" whether a newer build exists. It
 * sends the package name and version from PackageManager along with a signature, and shows a
 * dialog linking to the download URL when the reply asks for an update. HttpUrl must be set
 * beforehand; otherwise the URL is just "api/checkUpdate", which URL rejects, and the call ends in
 * onFault. A network failure is only logged and shows nothing.
 */
package com.dorrivan.integrate.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新检查（RH api/checkUpdate）
 */
public class CheckUpdate {

    /**
     * Reads config from SDKDYB's params rather than ComponentFactory, so it depends on what SDKDYB
     * holds.
     */
    public void check(final Activity activity) {
        SDKConfigData config = SDKDYB.getInstance().getSDKParams();
        String appKey = config.getValue("logKey");
        String versionCode = "";
        String versionName = "";
        // If the package lookup fails, both version values stay "" and the request is still sent.
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("advChannel", config.getValue("advChannel"));
        map.put("packageName", activity.getPackageName());
        map.put("versionCode", versionCode);
        map.put("versionName", versionName);
        // The sign is MD5 of appKey + versionCode + logSecret, so versionName, packageName and
        // advChannel are not covered by it.
        map.put("sign", CryptogramUtil.encryptMD5(appKey + versionCode + config.getValue("logSecret")));
        HttpConnectionUtil.asyncConnect(HttpUrl.getInstance().getUrl() + "api/checkUpdate", map,
                HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onFault() {
                        LogUtil.info("check update failed: network error");
                    }

                    @Override
                    public void onComplete(String response, Object custom) {
                        LogUtil.info("check update: " + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.optJSONObject("data");
                            // Prompts only when code is 200, data is an object, and data.update is
                            // true; a missing "update" counts as false. Malformed JSON or a
                            // missing code is logged and ignored.
                            if (json.getInt("code") == 200 && data != null && data.optBoolean("update")) {
                                showUpdate(activity, data.optString("versionName"), data.optString("message"), data.optString("url"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called from the main-thread callback, so building the dialog here is allowed. With only a
     * positive button and default cancelability, back dismisses it, so the update is not forced.
     */
    private void showUpdate(final Activity activity, String versionName, String message, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the URL to whatever app handles ACTION_VIEW for it, typically a
                        // browser or store.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .show();
    }
}
