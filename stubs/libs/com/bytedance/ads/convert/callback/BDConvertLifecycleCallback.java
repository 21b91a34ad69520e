// Stand-in for the ad conversion SDK's lifecycle callback (com.bytedance.ads.convert), which cannot be had here.
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {
    void onInitSuccess();

    void onInitFailure(int reason, Throwable exception);

    void onEventSendSuccess(String event, String requestId);

    void onEventSendFailure(String event, int reason, String requestId, Throwable exception);

    void onOtherError(int reason, Throwable throwable);
}
