// Stand-in for the GravityEngine SDK (cn.gravity.android), which cannot be had here: it keeps its
// setup, answers initialize with success, records each tracked event in EVENTS ("name {props}"),
// and answers a pay dry run with the amount and order it recorded for that trace id.
package cn.gravity.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing here reaches a server, whereas the real SDK sends initialize and tracked events to the
 * GravityEngine service. enableAutoTrack only keeps the list, so no app start, end or click events
 * are tracked on their own.
 */
public class GravityEngineSDK {

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_CRASH, APP_CLICK, APP_VIEW_SCREEN
    }

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private final GEConfig config;
    private final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    private final Map<String, JSONObject> payEvents = new HashMap<>();
    private String clientId = "";
    private String channel;

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        System.out.println("[stub GravityEngineSDK] setupAndStart " + config.getAccessToken() + " mode " + config.getMode());
        return new GravityEngineSDK(config);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        System.out.println("[stub GravityEngineSDK] enableAutoTrack " + types);
        autoTrack.clear();
        autoTrack.addAll(types);
    }

    public void initialize(String accessToken, String clientId, String clientId2, String channel,
                           InitializeCallback callback, boolean asyncInit) {
        System.out.println("[stub GravityEngineSDK] initialize " + accessToken + " " + clientId + " " + channel);
        this.clientId = clientId;
        this.channel = channel;
        callback.onSuccess(new JSONObject(), new JSONObject());
    }

    public void trackRegisterEvent() {
        record("$RegisterEvent", new JSONObject());
    }

    public String getCurrentClientId() {
        return clientId;
    }

    public void track(String eventName, JSONObject properties) {
        record(eventName, properties);
    }

    public String trackPayEvent(int amount, String currency, String orderId, String itemName, String payMethod) {
        String traceId = UUID.randomUUID().toString();
        JSONObject props = new JSONObject();
        try {
            props.put("pay_amount", amount).put("pay_type", currency).put("order_id", orderId)
                    .put("pay_reason", itemName).put("pay_method", payMethod).put("trace_id", traceId);
        } catch (JSONException e) {
        }
        synchronized (payEvents) {
            payEvents.put(traceId, props);
        }
        record("$PayEvent", props);
        return traceId;
    }

    public void dryRunEventWithCallback(String traceId, JSONObject params, DryRunEventCallback callback) {
        JSONObject pay;
        synchronized (payEvents) {
            pay = payEvents.get(traceId);
        }
        System.out.println("[stub GravityEngineSDK] dryRunEventWithCallback " + traceId + " " + params);
        if (pay == null) {
            callback.onFailed("unknown trace id " + traceId);
            return;
        }
        callback.onTrackPay("bytedance", pay.optInt("pay_amount"), pay.optString("order_id"), new JSONObject());
    }

    private void record(String eventName, JSONObject properties) {
        System.out.println("[stub GravityEngineSDK] track " + eventName + " " + properties);
        EVENTS.add(eventName + " " + properties);
    }
}
