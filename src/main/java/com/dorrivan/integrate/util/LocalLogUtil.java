/*
 * Keeps an in-memory log in which each entry is a time stamp, the level and the message. It offers
 * three outputs: a floating button that opens the full text in a SimulateDialog, saving to a
 * timestamped file, and posting to the server. The button appears only when SDKDYB has an activity
 * and config key "isDebug" parses as true. The buffer is never trimmed, so it grows for the life
 * of the process, and each save or upload carries everything so far.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrivan.achive.SimulateDialog;
import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地日志：收集 LogUtil 的输出，调试模式（isDebug=true）下显示“日志”悬浮按钮，可保存到本地或上传
 */
public class LocalLogUtil {

    private static LocalLogUtil instance;

    /**
     * Guarded by this instance's lock in addLog and getLog.
     */
    private final StringBuilder logs = new StringBuilder();
    private TextView floatView;

    private LocalLogUtil() {
    }

    public static synchronized LocalLogUtil getInstance() {
        if (instance == null) {
            instance = new LocalLogUtil();
        }
        return instance;
    }

    /**
     * Package-private, so only classes in this package can append.
     */
    synchronized void addLog(String level, String msg) {
        logs.append(DateUtil.getTimeStringFormat(new Date(), "MM-dd HH:mm:ss.SSS"))
                .append(' ').append(level).append(' ').append(msg).append('\n');
    }

    /**
     * Returns a String copy of the whole buffer, taken under the lock.
     */
    public synchronized String getLog() {
        return logs.toString();
    }

    /**
     * Can be called repeatedly, because the check on the UI thread adds a view only if none is
     * attached.
     */
    public void showFloatView() {
        final Activity activity = SDKDYB.getInstance().getContext();
        if (activity == null || !Boolean.parseBoolean(
                ComponentFactory.getInstance().getSDKConfigData(activity).getValue("isDebug"))) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the earlier view has lost its parent, a new one replaces it.
                if (floatView != null && floatView.getParent() != null) {
                    return;
                }
                floatView = new TextView(activity);
                floatView.setText("日志");
                floatView.setTextColor(Color.WHITE);
                floatView.setBackgroundColor(Color.parseColor("#99374996"));
                floatView.setPadding(24, 12, 24, 12);
                floatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLog runs on each click, so the dialog shows the log as of that
                        // moment.
                        new SimulateDialog(activity, SimulateDialog.TYPE_LOCAL_DEBUG, "本地日志", getLog(), "保存", "上传").show();
                    }
                });
                // addContentView layers the button over the activity's content, pinned to the end
                // edge and vertically centered.
                activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            }
        });
    }

    /**
     * Writes to app-private storage on the caller's thread, one new file per call, and reports the
     * path or the error in a toast. Two saves within the same second share a name, so the second
     * overwrites the first.
     */
    public void save2Local() {
        Activity activity = SDKDYB.getInstance().getContext();
        if (activity == null) {
            return;
        }
        File file = new File(activity.getFilesDir(),
                "dyb_log_" + DateUtil.getTimeStringFormat(new Date(), "yyyyMMddHHmmss") + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(getLog().getBytes("UTF-8"));
            LogUtil.toast(activity, "日志已保存：" + file.getAbsolutePath());
        } catch (Exception e) {
            LogUtil.toast(activity, "日志保存失败：" + e.getMessage());
        }
    }

    /**
     * Sends the whole log as a form field along with appKey and sign. The sign is MD5 of appKey +
     * logSecret only, so it does not depend on the log content. The outcome is reported by toast
     * on the main thread.
     */
    public void upload2Server() {
        final Activity activity = SDKDYB.getInstance().getContext();
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(activity);
        String appKey = config.getValue("logKey");
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("log", getLog());
        map.put("sign", CryptogramUtil.encryptMD5(appKey + config.getValue("logSecret")));
        HttpConnectionUtil.asyncConnect(HttpUrl.getInstance().getUrl() + "api/uploadLog", map,
                HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onFault() {
                        LogUtil.toast(activity, "日志上传失败，请检查网络");
                    }

                    @Override
                    public void onComplete(String response, Object custom) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any other code shows the server's error_msg, which is empty if
                            // absent, and an unparseable reply shows the exception message.
                            if (json.getInt("code") == 200) {
                                LogUtil.toast(activity, "日志上传成功");
                            } else {
                                LogUtil.toast(activity, "日志上传失败：" + json.optString("error_msg"));
                            }
                        } catch (Exception e) {
                            LogUtil.toast(activity, "日志上传失败：" + e.getMessage());
                        }
                    }
                });
    }
}
