// Stand-in for the ad conversion SDK's event reporter (com.bytedance.ads.convert), which cannot be
// had here: each event is kept in EVENTS ("name {params}") and acknowledged through the lifecycle
// callback of the config BDConvert was initialized with.
package com.bytedance.ads.convert.event;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No event goes over the network, and each is acknowledged as sent the moment it is recorded,
 * whereas the real reporter posts events to the ad platform.
 */
public class ConvertReportHelper {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEventRegister(String method, boolean isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put("method", method).put("is_success", isSuccess);
        } catch (JSONException e) {
        }
        send("register", params);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        JSONObject params = new JSONObject();
        try {
            params.put("content_type", contentType).put("content_name", contentName).put("content_id", contentId)
                    .put("content_number", contentNumber).put("payment_channel", paymentChannel)
                    .put("currency", currency).put("is_success", isSuccess).put("currency_amount", currencyAmount);
        } catch (JSONException e) {
        }
        send("purchase", params);
    }

    public static void onEventV3(String event, JSONObject params) {
        send(event, params);
    }

    private static void send(String event, JSONObject params) {
        String requestId = UUID.randomUUID().toString();
        BDConvertConfig config = BDConvert.INSTANCE.getConfig();
        System.out.println("[stub ConvertReportHelper] " + event + " " + params + " request " + requestId);
        if (config == null) {
            System.out.println("[stub ConvertReportHelper] not initialized, event dropped");
            return;
        }
        EVENTS.add(event + " " + params);
        if (config.getLifecycleCallback() != null) {
            config.getLifecycleCallback().onEventSendSuccess(event, requestId);
        }
    }
}
