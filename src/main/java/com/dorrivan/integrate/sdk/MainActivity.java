/*
 * Sample host activity that shows how a game calls DYBSDK. onCreate lets content draw into the
 * display cutout, forwards creation, inflates the layout and initializes the SDK with result
 * toasts. The public methods that take a View then trigger login, account switch, payment, logout,
 * role reports, a custom event, ad init and video ads, all with fixed sample values. Each
 * lifecycle override calls super and then forwards the same event to DYBSDK. Results are shown
 * through toasts posted to the UI thread.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.hczy.hxzj.gf.R;

import java.util.Random;

import org.json.JSONObject;

/**
 * SDK接入示例代码
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 刘海屏适配，内容延伸到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar area,
            // matching the short-edges cutout mode set just above.
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // DYBSDK receives onCreate before the layout is set and before initSDK is called.
        DYBSDK.onCreate(savedInstanceState);
        // Each public method below that takes a single View has the signature Android requires for
        // an XML onClick handler.
        setContentView(R.layout.custom_dialog);
        initSdk();
    }

    /**
     * The init callbacks call runOnUiThread directly instead of going through showToast, which has
     * the same effect; the switch listener is registered right after the init call.
     */
    private void initSdk() {
        // SDK初始化，参数为 Activity，游戏版本号，初始化回调
        DYBSDK.initSDK(this, "0.1.0", new GameInitCallBack() {
            @Override
            public void initSuccess() {
                // 初始化成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "初始化成功！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void initFail() {
                // 初始化失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "初始化失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // 设置注销游戏返回的监听
        DYBSDK.switchListener(this, new SDKSwitchCallBack() {
            @Override
            public void doSwitch() {
                // Only shows a toast; the sample does nothing else when the switch callback fires.
                showToast("收到退出回调！");
            }
        });
    }

    // 登录账号
    public void login(View view) {
        // Passes an empty string as the second argument and prints the login result as JSON on
        // success.
        DYBSDK.login(this, "", new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                showToast("账号登录成功！");
                System.out.println(loginResult.toJsonString());
            }

            @Override
            public void loginFail() {
                showToast("账号登录失败！");
            }
        });
    }

    // 切换账号
    public void switchAccount(View view) {
        // Uses the same GameLoginCallBack type as login, so a completed switch reports through
        // loginSuccess or loginFail.
        DYBSDK.switchAccount(this, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                showToast("账号登录成功！");
            }

            @Override
            public void loginFail() {
                showToast("账号登录失败！");
            }
        });
    }

    // 支付
    public void pay(View view) {
        Random random = new Random();
        PayParams param = new PayParams();
        // 设置订单号
        param.setOrderId(String.valueOf(random.nextInt()));
        param.setRoleId("666"); // 角色ID
        param.setRoleLevel("99");  // 角色等级
        param.setRoleName("李青"); // 角色名称
        param.setRoleVIPLevel("0"); // vip 等级
        param.setRoleBalance("无"); // 角色余额
        param.setRoleParty("无"); // 角色所在公会
        param.setMoney("1"); // 支付金额，单位为人民币元
        param.setCoinType("人民币");  // 使用币种
        param.setProductId("1350");  // 计费点code
        param.setProductName("大礼包"); // 计费点名称
        param.setProductDesc("无");  // 计费点描述
        param.setrExInfo("1234567"); // 扩展信息
        param.setServerName("班德尔城");  // 游戏服务器名称
        param.setServerId("5");  // 游戏服务器ID
        // 发起支付
        DYBSDK.startPay(this, param, new GameNewPayCallBack() {
            @Override
            public void paySuccess() {
                // 支付成功
                showToast("支付成功！");
            }

            @Override
            public void payFail() {
                // 支付失败
                showToast("支付失败！");
            }

            @Override
            public void payCancel() {
                // 取消支付
                showToast("取消支付！");
            }

            @Override
            public void payTransactionId(String s) {

            }
        });
    }

    // 退出登录
    public void logout(View view) {
        DYBSDK.logout(this, new GameLogoutCallback() {
            @Override
            public void onLogout() {
                showToast("退出登录");
            }
        });
    }

    // 进入游戏
    public void entry(View view) {
        // The three role reports differ only in submit type and level: entry sends 1 with "10",
        // create sends 2 with "1" and level up sends 3 with "100".
        submit(1, "10");
    }

    // 创建角色
    public void create(View view) {
        submit(2, "1");
    }

    // 角色升级
    public void levelUp(View view) {
        submit(3, "100");
    }

    // 上报角色信息
    private void submit(int submitType, String roleLevel) {

        // Every other role field holds the same fixed sample value for every report.
        SubmitExtraDataParams data = new SubmitExtraDataParams();
        data.setRoleLevel(roleLevel);
        data.setRoleId("666");
        data.setRoleName("李青");
        data.setRoleVIPLevel("0");
        data.setRoleBalance("0");
        data.setSubmitType(submitType);      // 1、进入游戏时 2、创建角色时  3、角色升级时
        data.setServerName("班德尔城");
        data.setServerId("2018");
        data.setSociety("艾欧尼亚");
        // Integer division turns milliseconds into whole seconds, so 1234567 ms becomes "1234".
        data.setrExInfo("" + System.currentTimeMillis() / 1000L);
        data.setTotalOnlineTime(2000);
        // customFields gets an empty JSONObject, not null.
        data.setCustomFields(new JSONObject());
        DYBSDK.setData(this, data, new GameSetDataBack() {
            @Override
            public void setDataSuccess() {

            }

            @Override
            public void setDataFail() {

            }
        });
    }

    // 退出游戏
    public void exitGame(View view) {
        exit();
    }

    // 自定义事件上报
    public void reportCustomEvent(View view) {
        // Any exception from building the JSON or reporting is caught and ignored, so the event
        // can fail without any sign.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_role_id", "13579");
            jsonObject.put("game_role_sum", 1);
            DYBSDK.reportCustomEvent(this, "$CreateRole", jsonObject);
        } catch (Exception e) {
        }
    }

    public void initAd(View view) {
        // The ad init result is shown as a toast, and a failure includes the component's message.
        DYBAdComponent.getInstance().init(this, new DybAdInitCallback() {
            @Override
            public void onSuccess() {
                showToast("广告SDK初始化成功！");
            }

            @Override
            public void onFail(String errorMessage) {
                showToast("广告SDK初始化失败 " + errorMessage);
            }
        });
    }

    public void videoAd(View view) {
        // Only onAdFailed and onAdComplete act here. Completion is where the sample grants the
        // reward; closing the ad grants nothing, whatever its openDuration.
        DYBAdComponent.getInstance().showVideoAd(this, new DybVideoAdCallback() {
            @Override
            public void onAdShow() {
                // 广告展示的回调。
            }

            @Override
            public void onAdFailed(String msg) {
                // 广告失败的回调，参数是失败原因。
                showToast("视频广告加载失败" + msg);
            }

            @Override
            public void onAdClicked() {
                // 广告被点击的回调。
            }

            @Override
            public void onAdClosed(int openDuration) {
                // 广告页面关闭的回调。
            }

            @Override
            public void onAdComplete() {
                System.out.println("发奖励");
                // 广告页面播放完毕回调。
                showToast("视频广告获得奖励");
            }
        });
    }

    // 退出游戏
    private void exit() {
        // Shared by exitGame and onBackPressed, so both go through the same DYBSDK exit flow.
        DYBSDK.exit(this, new GameExitCallBack() {
            @Override
            public void didExit() {
                // finish ends only this activity.
                finish();
            }

            @Override
            public void cancelExit() {
                // 取消退出
            }
        });
    }

    /**
     * Posts the toast with runOnUiThread, so SDK callbacks can call this from any thread.
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This and the following lifecycle overrides call super first and then pass the same event and
     * arguments on to DYBSDK.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DYBSDK.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DYBSDK.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DYBSDK.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DYBSDK.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DYBSDK.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DYBSDK.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DYBSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DYBSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DYBSDK.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back only starts the SDK exit flow: didExit finishes the activity, cancelExit keeps it.
        DYBSDK.onBackPressed();
        // DYBSDK.onBackPressed runs before exit(), so the SDK sees the key press first.
        exit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DYBSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
