// Stand-in for the GravityEngine SDK's config (cn.gravity.android), which cannot be had here.
package cn.gravity.android;

import android.content.Context;

public class GEConfig {

    public enum ModeEnum {
        DEBUG, NORMAL
    }

    private final Context context;
    private final String accessToken;
    private ModeEnum mode = ModeEnum.NORMAL;

    private GEConfig(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        System.out.println("[stub GEConfig] getInstance " + accessToken);
        return new GEConfig(context, accessToken);
    }

    public void setMode(ModeEnum mode) {
        System.out.println("[stub GEConfig] setMode " + mode);
        this.mode = mode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public ModeEnum getMode() {
        return mode;
    }
}
