// Stand-in for the Hume APK channel reader, which cannot be had here: this APK carries no packaged
// channel, so the channel is "".
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        System.out.println("[stub HumeSDK] getChannel: no packaged channel");
        return "";
    }
}
