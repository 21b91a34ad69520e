// Stand-in for the GravityEngine SDK's OAID setter (cn.gravity.android.oaid), which cannot be had here.
package cn.gravity.android.oaid;

import android.content.Context;

public class OaidHelper {

    private static String oaid;

    public static void setOaid(Context context, String value) {
        System.out.println("[stub GravityEngine OaidHelper] setOaid " + value);
        oaid = value;
    }

    public static String getOaid() {
        return oaid;
    }
}
