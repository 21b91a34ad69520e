// Stand-in for the GravityEngine SDK's initialize callback (cn.gravity.android), which cannot be had here.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String errorMessage, JSONObject initializeRegisterBody);

    void onSuccess(JSONObject responseBody, JSONObject initializeRegisterBody);
}
