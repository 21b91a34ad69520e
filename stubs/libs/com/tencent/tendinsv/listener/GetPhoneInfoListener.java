// Stand-in for the one-key login SDK's listener (com.tencent.tendinsv), which cannot be had here.
package com.tencent.tendinsv.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int status, String result);
}
