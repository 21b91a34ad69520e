// Stand-in for the VasDolly channel reader, which cannot be had here: this APK carries no packaged
// channel, so the channel is null.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        System.out.println("[stub ChannelReaderUtil] getChannel: no packaged channel");
        return null;
    }
}
