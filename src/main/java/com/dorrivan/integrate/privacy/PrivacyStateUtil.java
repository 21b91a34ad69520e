/*
 * Posts appKey, advChannel and a signature to the config's logUrl plus "api/privacy", not to the
 * HttpUrl base. It caches the returned title and content in static fields for the privacy dialog
 * to read. The listener gets exactly one call, on the main thread, either onSucceed or onFailed.
 */
package com.dorrivan.integrate.privacy;

import android.app.Activity;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉取隐私协议的标题和内容（RH api/privacy）。调用时 SDK 还未初始化，直接读配置中的 logUrl。
 */
public class PrivacyStateUtil {

    /**
     * Both stay "" until a successful response, and a later failed fetch keeps the earlier values.
     */
    private static String sTitle = "";
    private static String sContent = "";

    public static void getPrivacyConfig(Activity activity, final PrivacyConfigListener listener) {
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(activity);
        String appKey = config.getValue("logKey");
        String advChannel = config.getValue("advChannel");
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("advChannel", advChannel);
        // The sign is the lowercase hex MD5 of appKey, advChannel and logSecret, concatenated in
        // that order with no separators.
        map.put("sign", CryptogramUtil.encryptMD5(appKey + advChannel + config.getValue("logSecret")));
        HttpConnectionUtil.asyncConnect(config.getValue("logUrl") + "api/privacy", map, HttpConnectionUtil.HttpMethod.POST,
                null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                LogUtil.info("privacy config fault");
                listener.onFailed();
            }

            @Override
            public void onComplete(String content, Object custom) {
                LogUtil.info("privacy config: " + content);
                try {
                    JSONObject json = new JSONObject(content);
                    // Success requires code 200 and a "data" object. A missing code or data, or
                    // malformed JSON, throws into the catch and ends in onFailed. A missing title
                    // or content becomes "".
                    if (json.getInt("code") == 200) {
                        JSONObject data = json.getJSONObject("data");
                        sTitle = data.optString("title");
                        sContent = data.optString("content");
                        listener.onSucceed();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached both for any code other than 200 and for parse errors.
                listener.onFailed();
            }
        });
    }

    public static String getTitle() {
        return sTitle;
    }

    public static String getContent() {
        return sContent;
    }
}
