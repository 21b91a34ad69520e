// Stand-in for the GravityEngine SDK's dry-run callback (cn.gravity.android), which cannot be had here.
package cn.gravity.android;

import org.json.JSONObject;

public interface DryRunEventCallback {
    void onTrackPay(String mediaName, int micros, String draftOrderId, JSONObject mediaExtras);

    void onTrackKeyActive(String mediaName, String draftOrderId, JSONObject mediaExtras);

    void onFailed(String message);

    void onEmpty();
}
