/*
 * Asks the RH server which pay ways apply to a payment and reports the answer to the caller's
 * Handler as a Message. getPayWays builds a signed POST from SDKDYB's config and current login,
 * and HttpConnectionUtil calls back asynchronously. The callback turns the response into a message
 * whose what field separates success, any other reply and network failure.
 */
package com.dorrivan.integrate.helper;

import android.os.Handler;
import android.os.Message;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询支付方式（RH api/payWays），结果以消息交给 handler：
 * what=0,arg1=1,obj=应答 JSON 成功；what=1 其它应答；what=2 网络失败
 */
public class PyManager {

    /**
     * Created lazily; getInstance is synchronized so concurrent first calls share one instance.
     */
    private static PyManager instance;

    private PyManager() {
    }

    public static synchronized PyManager getInstance() {
        if (instance == null) {
            instance = new PyManager();
        }
        return instance;
    }

    public void getPayWays(final Handler handler, PayParams params) {
        SDKConfigData config = SDKDYB.getInstance().getSDKParams();
        LoginResult loginResult = SDKDYB.getInstance().getLoginResult();
        String appKey = config.getValue("logKey");
        // Before login the user id is the empty string, so the request and its signature still
        // build without a user.
        String userId = loginResult == null ? "" : loginResult.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("userId", userId);
        map.put("advChannel", config.getValue("advChannel"));
        map.put("money", params.getMoney());
        map.put("productId", params.getProductId());
        // The sign passed to CryptogramUtil.encryptMD5 is appKey, userId, money and logSecret
        // joined with no separator, e.g. key "k", user "u", money "6" and secret "s" give the text
        // "ku6s"; a null part joins as the text null.
        map.put("sign", CryptogramUtil.encryptMD5(appKey + userId + params.getMoney() + config.getValue("logSecret")));
        // The path is appended straight to the base from HttpUrl, so that base is expected to end
        // with a slash.
        HttpConnectionUtil.asyncConnect(HttpUrl.getInstance().getUrl() + "api/payWays", map,
                HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onFault() {
                        // Network failure carries no obj or arg1.
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onComplete(String response, Object custom) {
                        LogUtil.info("pay ways: " + response);
                        // Starts as what=1 so any reply that is not code 200, including text that
                        // does not parse, is reported as an other reply.
                        Message msg = handler.obtainMessage(1);
                        try {
                            JSONObject json = new JSONObject(response);
                            // getInt throws when code is missing, which the catch treats like a
                            // non-200 reply.
                            if (json.getInt("code") == 200) {
                                msg.what = 0;
                                msg.arg1 = 1;
                                // The whole parsed response is handed over, not only its data
                                // object.
                                msg.obj = json;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sending through the handler moves delivery to the handler's own thread,
                        // whatever thread runs this callback.
                        handler.sendMessage(msg);
                    }
                });
    }
}
