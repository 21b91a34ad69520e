/*
 * Acts as the single entry point between game code and the integration layer. Each public call
 * stores the game's callback in the SDKListenerManager, then forwards the request to the user,
 * payment, share, ad or customer-service component and to the plugin manager. initSDK has to run
 * first, because it records the Activity, loads the channel configuration and starts components,
 * plugins, the update check and push. Payment has two stages: startPay posts a signed order to the
 * log server, and on success calls py. py asks PyManager for payment ways, and mHandler picks a
 * toast, a web-pay dialog or the channel component. Lifecycle events go to activityCallback, or
 * wait in LifecycleHelper until one is installed.
 */
package com.dorrivan.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrivan.achive.SimulatePyDlg;
import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.PermissionBean;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GamePayCallBack;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameSubmitDataCallBack;
import com.dorrivan.integrate.callback.IActivityListener;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.helper.PyManager;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.dorrivan.integrate.manager.DYBCsComponent;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.manager.DYBShareComponent;
import com.dorrivan.integrate.manager.DYBUserComponent;
import com.dorrivan.integrate.manager.SDKListenerManager;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.permission.PermissionFragment;
import com.dorrivan.integrate.plugin.PluginManager;
import com.dorrivan.integrate.plugin.PluginPayParams;
import com.dorrivan.integrate.plugin.PluginRoleParams;
import com.dorrivan.integrate.update.CheckUpdate;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.JGPushUtil;
import com.dorrivan.integrate.util.LifecycleCallbacks;
import com.dorrivan.integrate.util.LifecycleHelper;
import com.dorrivan.integrate.util.LocalLogUtil;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.MacUtil;
import com.dorrivan.integrate.util.SubmitUtil;
import com.sybs.tool.OaidHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK外部接口类
 */
public class SDKDYB {

    /**
     * Created by the first getInstance call and then shared by every caller.
     */
    private static SDKDYB instance;
    /**
     * 所有渠道配置参数
     */
    private SDKConfigData channelInfo;

    /**
     * 当前Activity对象
     */
    Activity context;
    /**
     * Activity生命周期各种回调方法
     */
    private IActivityListener activityCallback;
    /**
     * 回调管理
     */
    private SDKListenerManager listenerManager;

    /**
     * 玩家登录信息
     */
    private LoginResult loginResult;

    /**
     * 暂存的支付参数
     */
    private PayParams tempParams;
    /**
     * Built by pluginInit during componentInit and null before that, so every plugin hook in this
     * class checks for null first.
     */
    private PluginManager manager;


    /**
     * 消息Handler
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the Handler is bound to the main looper, which is why it
        // can build and show a dialog directly.
        @Override
        public void handleMessage(Message msg) {
            // Messages are posted by PyManager.getPayWays, which receives this handler in py. what
            // 0 carries the server JSON, 1 and any unknown value go straight to channel payment,
            // and 2 reports a network problem.
            switch (msg.what) {
                case 0: {
                    // obj is read as the server response only when arg1 is 1; a what-0 message
                    // with any other arg1 ends here without further action.
                    if (msg.arg1 == 1) {
                        JSONObject jsonObj = (JSONObject) msg.obj;
                        try {
                            // Both flags come from the same "data" object. A missing key throws
                            // JSONException, which only prints a stack trace, so no pay callback
                            // fires.
                            boolean payConfined = jsonObj.getJSONObject("data").getBoolean("confineChannelPay");
                            boolean pySwitch = jsonObj.getJSONObject("data").getBoolean("isWapPay");
                            // Confinement is checked first, so when both flags are true only the
                            // toast appears and no web-pay dialog opens.
                            if (payConfined) {
                                LogUtil.info("payment confined");
                                showToast("支付功能已关闭，有疑问联系客服！");
                            } else {
                                if (pySwitch) {
                                    LogUtil.info("payment switch");
                                    String htmlExInfo = jsonObj.getJSONObject("data").getString("exInfo");
                                    SimulatePyDlg pDialog = new SimulatePyDlg(context, htmlExInfo);
                                    pDialog.show();
                                } else {
                                    LogUtil.info("payment request channel sdk");
                                    // tempParams was stored by py just before getPayWays, so this
                                    // pays with the parameters of the latest py call.
                                    DYBPyComponent.getInstance().py(context, tempParams);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 1:
                    LogUtil.info("payment request channel");
                    DYBPyComponent.getInstance().py(context, tempParams);
                    break;
                case 2:
                    showToast("请检查您的网络连接状态后重试");
                    break;
                default:
                    LogUtil.info("payment request channel");
                    DYBPyComponent.getInstance().py(context, tempParams);
                    break;
            }
        }
    };
    /**
     * 是否被限制使用
     */
    private boolean confined = false;
    /**
     * 是否开启日志功能
     */
    private boolean reportLog = false;

    /**
     * Starts at 1 and is only read and written through isChangeLogin and setChangeLogin; nothing
     * in this class branches on it.
     */
    private int changeLogin = 1;


    /**
     * Only stored and returned here; initSDK does not fill it.
     */
    private Application mApplication;

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    private SDKDYB() {
    }

    /**
     * Creates the instance lazily without locking; later calls return the same object.
     */
    public static SDKDYB getInstance() {
        if (instance == null) {
            instance = new SDKDYB();
        }
        return instance;
    }

    /**
     * 是否已初始化
     */
    private boolean isInitialized;

    /**
     * The only place the initialized flag changes, because initSDK never sets it. Login stays
     * refused until this is called with true.
     */
    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }

    /**
     * 判断SDK是否受限
     *
     * @return
     */
    public boolean isConfined() {
        return confined;
    }

    /**
     * 设置SDK受限状态
     */
    public void setConfined(boolean confined) {
        // Only the switch into the confined state reports an init failure through
        // SDKHelper.initFail; clearing it reports nothing.
        if (confined) {
            SDKHelper.initFail();
        }
        this.confined = confined;
    }

    public boolean isReportLog() {
        return reportLog;
    }

    public void setReportLog(boolean reportLog) {
        this.reportLog = reportLog;
    }

    /**
     * Returns the int value as it is, despite the boolean-style name.
     */
    public int isChangeLogin() {
        return changeLogin;
    }

    public void setChangeLogin(int changeLogin) {
        this.changeLogin = changeLogin;
    }

    /**
     * 初始化SDK,该方法在游戏启动时调用
     *
     * @param context
     * @param gameVersion
     * @param callback
     */
    public void initSDK(final Activity context, String gameVersion, GameInitCallBack callback) {
        // Once initialized, a repeat call skips all setup and reports success to the new callback
        // at once. The warning toast appears only in simulate payment mode.
        if (isInitialized) {
            // 判断是否是模拟支付
            if(DYBPyComponent.getInstance().isSimulate()) {
                showToast("检测到多次调用初始化，初始化成功后请勿再次调用！");
            }
            if (callback != null) {
                callback.initSuccess();
            }
            return;
        }
        // This Activity is reused later by mHandler, showToast, startPay and componentInit, so it
        // must be stored before any of them run.
        this.context = context;
        context.getApplication().registerActivityLifecycleCallbacks(LifecycleCallbacks.getInstance());
        // 获取Oaid
        OaidHelper.getInstance().init(context);

        LocalLogUtil.getInstance().showFloatView();

        // The manager must exist before the init callback is stored. It is created only when
        // missing, so a switch callback registered earlier through switchListener is kept.
        initSDKListenerManager();
        listenerManager.setInitCallBack(callback);

        // Loaded before the isDebug check and before componentInit, which reads logUrl through
        // getSDKParams.
        channelInfo = ComponentFactory.getInstance().getSDKConfigData(context);

        // parseBoolean yields false for null or any text other than "true" (ignoring case), so a
        // missing isDebug key shows no toast.
        if (Boolean.parseBoolean(channelInfo.getValue("isDebug"))) {
            LogUtil.toast(context, "融合日志已开启，切记正式包参数isDebug改为false！");
        }

        // The factory is initialised before the five components that follow.
        ComponentFactory.getInstance().init(context);
        // 初始化用户组件
        DYBUserComponent.getInstance().init();
        // 初始化支付组件
        DYBPyComponent.getInstance().init();
        // 初始化分享组件
        DYBShareComponent.getInstance().init();
        // 初始化推广组件
        DYBAdComponent.getInstance().init();
        // 初始化原生客服组件
        DYBCsComponent.getInstance().init();

        LogUtil.debug("Version: 2.5.0");
        LogUtil.debug(channelInfo.toString());

        // Asynchronous; initialisation continues without waiting for the IP reply.
        requestIp();
        //初始化组件
        componentInit();
    }

    private void componentInit() {
        // Relies on channelInfo having been loaded by initSDK just before.
        SDKConfigData params = getInstance().getSDKParams();

        // 设置日志服务器地址
        String defaultUrl = params.getValue("logUrl");
        // This becomes the base URL that startPay reads back from HttpUrl and extends with
        // "api/order".
        HttpUrl.getInstance().setUrl(defaultUrl);

        // 初始化插件
        pluginInit(context);

        // 版本更新模块
        new CheckUpdate().check(context);

        // 初始化推送
        JGPushUtil.init(context, Boolean.parseBoolean(params.getValue("isDebug")));

        // A second, context-taking init of the user component, posted to the UI thread.
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DYBUserComponent.getInstance().init(context);
                }
            });
        }

        //模拟支付初始化成功的回调
        if(DYBPyComponent.getInstance().isSimulate()) {
            SDKHelper.initSuccess();
        }
    }

    public void initSDKListenerManager() {
        if (listenerManager == null)
            listenerManager = new SDKListenerManager();
    }

    /**
     * 获取当前渠道
     *
     * @return
     */
    public String getCurrChannel() {
        // Returns "0" before initSDK has loaded the configuration.
        if (channelInfo == null)
            return "0";
        return channelInfo.getValue("SDK_Channel");
    }

    /**
     * 登录
     */
    public void login(final Activity context, final String exinfo, final GameLoginCallBack callback) {
        // Without initialization the call records dotting event 73 and returns; the callback is
        // never stored or invoked.
        if (!isInitialized) {
            SubmitUtil.dotting(getInstance().getContext(), 73, "融合未初始化");
            System.out.println("调用登录失败，SDK尚未初始化");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is stored before the confinement check, so it stays registered even
                // when login is refused.
                listenerManager.setLoginCallBack(callback);
                if(isConfined()) {
                    LogUtil.toast(context, "您暂时无法登陆");
                    LogUtil.info("login confined !!!");
                    return ;
                }
                DYBUserComponent.getInstance().login(context, exinfo);
            }
        });
    }

    /**
     * 切换账号
     */
    public void switchAccount(final Activity context, final GameLoginCallBack callback) {
        // Unlike login, this does not check the initialized flag before forwarding.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerManager.setLoginCallBack(callback);
                DYBUserComponent.getInstance().switchAccount(context);
            }
        });
    }

    /**
     * 监听切换账号
     *
     * @param activity 传递游戏中用于切换账号的Activity
     * @param callBack 返回新的登录结果
     */
    public void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        // Can be called before initSDK, so it creates the listener manager itself when needed.
        if (listenerManager == null) {
            initSDKListenerManager();
        }
        listenerManager.setSwitchCallBack(callBack);
    }

    /**
     * 开始游戏
     *
     * @param context
     * @param params
     */
    public void submitExtraData(Activity context, SubmitExtraDataParams params) {
        // Forwards directly to UploadServer without touching the listener manager.
        UploadServer.enterGame(context, params);
    }

    /**
     * 自定义事件上报接口
     *
     * @param activity    Activity
     * @param eventName   自定义事件名称
     * @param eventParams 自定义事件参数
     */
    public void reportCustomEvent(final Activity activity, final String eventName, final JSONObject eventParams) {
        // Posts through the Activity saved by initSDK. The activity argument is only passed on to
        // the user component.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DYBUserComponent.getInstance().reportCustomEvent(activity, eventName, eventParams);
            }
        });
    }

    /**
     * 用户数据上报
     *
     * @param context
     * @param params
     */
    public void uploadUser(Activity context, SubmitExtraDataParams params) {
        UploadServer.uploadUser(context, params);
    }

    /**
     * 游戏数据上报
     */
    public void setData(final Activity context, final SubmitExtraDataParams params, final GameSetDataBack callback) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plugins are notified before the channel SDK receives the data. Submit types
                // other than 1, 2 and 3 skip the plugin step but still reach the channel.
                if (manager != null) {
                    PluginRoleParams roleParams = new PluginRoleParams();
                    roleParams.setRoleId(params.getRoleId());
                    roleParams.setRoleLevel(params.getRoleLevel());
                    roleParams.setRoleName(params.getRoleName());
                    roleParams.setRoleVipLevel(params.getRoleLevel());
                    // 3: 升级, 2: 创建角色, 1: 进入游戏
                    if (params.getSubmitType() == 3) {
                        manager.onRoleUpgrade(roleParams);
                    } else if (params.getSubmitType() == 2) {
                        manager.onRoleCreate(roleParams);
                    } else if (params.getSubmitType() == 1) {
                        manager.onEnterGame(roleParams);
                    }
                }

                // The callback must be registered before forwarding so the user component's
                // response reaches it.
                listenerManager.setSetDataBack(callback);
                LogUtil.info("request channel sdk setData type: " + params.getSubmitType());
                DYBUserComponent.getInstance().setData(context, params);
            }
        });
    }

    /**
     * 退出
     */
    public void exit(final Activity context, final GameExitCallBack callback) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The exit callback is stored first. The plugin exit hook runs after the channel
                // exit request has been issued.
                listenerManager.setExitCallBack(callback);
                DYBUserComponent.getInstance().exit(context);
                //增加插件退出处理
                if (SDKDYB.getInstance().getPluginManager() != null)
                    SDKDYB.getInstance().getPluginManager().onExitApp();
            }
        });
    }

    /**
     * 支付
     */
    public void py(final Activity context, final PayParams param, final GamePayCallBack callback) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //增加插件创建订单
                if (SDKDYB.getInstance().getPluginManager() != null && param != null) {
                    PluginPayParams payParams = new PluginPayParams();
                    payParams.setOrderId(param.getOrderId());
                    payParams.setProductMoney(param.getMoney());
                    payParams.setProductName(param.getProductName());
                    SDKDYB.getInstance().getPluginManager().onCreateOrder(payParams);
                }

                // Must be set before getPayWays, because mHandler reads tempParams when the reply
                // arrives.
                tempParams = param;
                listenerManager.setPayCallBack(callback);
                PyManager.getInstance().getPayWays(mHandler, param);
            }
        });
    }

    /**
     * 开始支付
     */
    public synchronized void startPay(final Activity activity, final PayParams param, final GameNewPayCallBack callback) {
        // Synchronized on the singleton, so two order requests are built one at a time, though
        // their network replies may still overlap.
        try {
            final SDKConfigData config = getInstance().getSDKParams();
            String logUrl = HttpUrl.getInstance().getUrl();

            // logUrl is appended to directly, so it must end with a separator for the path to join
            // correctly.
            StringBuffer orderUrl = new StringBuffer(logUrl).append("api/order");

            String appkey = config.getValue("logKey");
            String appSecret = config.getValue("logSecret");
            String advChannel = config.getValue("advChannel");
            String currency = config.getValue("currency");

            Map<String, Object> pyParams = new HashMap<>();
            // loginResult must already have been set through setLoginResult; this is the user id
            // the order and the signature are built for.
            pyParams.put("userId", loginResult.getUserId());
            pyParams.put("productId", param.getProductId());
            pyParams.put("productName", param.getProductName());
            pyParams.put("gameZoneId", param.getServerId());
            pyParams.put("roleId", param.getRoleId());
            pyParams.put("roleName", param.getRoleName());
            pyParams.put("roleLevel", param.getRoleLevel());
            pyParams.put("money", param.getMoney());
            pyParams.put("appKey", appkey);
            pyParams.put("channel", advChannel);
            pyParams.put("source", 1);
            pyParams.put("device", DeviceUtil.getDeviceId(context));
            pyParams.put("deviceNo", DeviceUtil.getAndroidId(context));
            pyParams.put("gameOrderId", param.getOrderId());
            pyParams.put("cpPrivateInfo", param.getrExInfo());
            pyParams.put("userType", UserAuthManage.getUserType(activity));
            if (!TextUtils.isEmpty(currency)) {
                pyParams.put("currency", currency);
            }
            JSONObject jsonObject = new JSONObject();
            // goods_price is the money text times 100, rounded: "6.00" gives 600 and "0.1" gives
            // 10. getMoney must therefore be decimal text.
            jsonObject.put("goods_name", param.getProductName())
                    .put("goods_desc", param.getProductDesc())
                    .put("goods_price", Math.round(Double.parseDouble(param.getMoney()) * 100))
                    .put("role_name", param.getRoleName())
                    .put("roleId", param.getRoleId())
                    .put("roleLevel", param.getRoleLevel())
                    .put("serverId", param.getServerId())
                    .put("serverName", param.getServerName())
                    .put("extension", UserManager.getInstance().getExtension());

            //vivo渠道支付接入
            if (advChannel.equals("900009")) {
                // Only channel "900009" adds the configured param_index, and only when that value
                // is non-empty.
                String index = config.getValue("param_index");
                System.out.println("vivo param_index " + index);
                if (!TextUtils.isEmpty(index)) {
                    jsonObject.put("index", index);
                }
            }

            // exInfo is sent as a JSON string nested inside the form parameters, not as a nested
            // object.
            pyParams.put("exInfo", jsonObject.toString());

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("imei", DeviceUtil.getImei());
            deviceInfo.put("androidId", DeviceUtil.getAndroidId(context));
            deviceInfo.put("oaid", DeviceUtil.getOaid());
            deviceInfo.put("mac", MacUtil.getMac(context));
            deviceInfo.put("ip", DeviceUtil.getIp());
            deviceInfo.put("packageName", context.getPackageName());

            pyParams.put("deviceInfo", deviceInfo.toString());

            // The MD5 input joins userId, productId, advChannel, serverId, roleId, orderId, money,
            // appKey, currency (if non-empty) and appSecret in that order. The server recomputes
            // it, so the order and the currency rule must match there. exInfo and deviceInfo are
            // not covered.
            StringBuffer md5Str = new StringBuffer();
            md5Str.append(loginResult.getUserId());
            md5Str.append(param.getProductId());
            md5Str.append(advChannel);
            md5Str.append(param.getServerId());
            md5Str.append(param.getRoleId());
            md5Str.append(param.getOrderId());
            md5Str.append(param.getMoney());
            md5Str.append(appkey);
            if (!TextUtils.isEmpty(currency)) {
                md5Str.append(currency);
            }
            md5Str.append(appSecret);


            String sign = CryptogramUtil.encryptMD5(md5Str.toString());
            pyParams.put("sign", sign);


            // Network results arrive through this callback. showToast posts to the UI thread, so
            // toasts are shown correctly wherever the callback runs.
            HttpConnectionUtil.asyncConnect(orderUrl.toString(), pyParams, HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
                @Override
                public void onFault() {
                    callback.payFail();
                    showToast("支付失败:[  网络异常！ ]");
                    LogUtil.info("payment failed: network error");
                }

                @Override
                public void onComplete(String response, Object custom) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        int code = jsonObj.getInt("code");
                        String error_msg = jsonObj.getString("error_msg");

                        // On success the game's order id is replaced with the server transaction
                        // id before py runs, so the plugin onCreateOrder hook in py sees the
                        // server id.
                        if (code == 200) {
                            JSONObject orderDataObj = jsonObj.getJSONObject("data");
                            String transactionId = orderDataObj.getString("transactionId");
                            String oExInfo = orderDataObj.getString("oExInfo");
                            String channelProductId = orderDataObj.getString("channelProduct");
                            // optString makes currency_money optional. transactionId, oExInfo and
                            // channelProduct are required, and a missing one lands in the catch
                            // and calls payFail.
                            String channelProductPrice = orderDataObj.optString("currency_money");

                            param.setOrderId(transactionId);
                            param.setoExInfo(oExInfo);
                            param.setChannelProductId(channelProductId);
                            if (!TextUtils.isEmpty(channelProductPrice)) {
                                param.setChannelProductPrice(channelProductPrice);
                            }

                            // The game receives the transaction id before the channel payment
                            // starts.
                            callback.payTransactionId(transactionId);

                            LogUtil.info("payment orders succeed: " + transactionId);

                            // Re-enters the ordinary payment path with the enriched parameters and
                            // the same callback object as pay callback.
                            py(context, param, callback);

                        } else {
                            // Code 1025 goes to UserAuthManage.payAuth instead of a toast. Every
                            // non-200 code ends in payFail.
                            if (code != 1025) {
                                LogUtil.info("payment failed: " + code + "_" + error_msg);
                                showToast("支付失败:[ " + code + "_" + error_msg + " ]");
                            } else {
                                UserAuthManage.payAuth(context, code, error_msg);
                            }
                            callback.payFail();
                        }
                    } catch (JSONException e) {
                        showToast("支付失败:[ " + e.getMessage() + " ]");
                        LogUtil.info("payment failed json exception: " + e.getMessage());
                        callback.payFail();
                    }
                }
            });

        } catch (JSONException e) {
            // A JSONException while building the request is only printed; the callback is not
            // notified and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 获取初始化接口
     *
     * @return
     */
    public GameInitCallBack getInitCallBack() {
        // This and the other callback getters dereference listenerManager, which exists only after
        // initSDK or switchListener.
        return listenerManager.getInitCallBack();
    }

    /**
     * 获取登录接口
     *
     * @return
     */
    public GameLoginCallBack getLoginCallBack() {
        return listenerManager.getLoginCallBack();
    }

    /**
     * 获取注销接口
     *
     * @return
     */
    public GameLogoutCallback getLogoutCallBack() {
        return listenerManager.getLogoutCallback();
    }

    /**
     * 获取退出接口
     *
     * @return
     */
    public GameExitCallBack getExitCallBack() {
        return listenerManager.getExitCallBack();
    }

    /**
     * 数据上报返回
     *
     * @return
     */
    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return listenerManager.getSubmitDataCallBack();
    }

    /**
     * 获取设置角色信息接口
     *
     * @return
     */
    public GameSetDataBack getSetDataCallBack() {
        return listenerManager.getSetDataBack();
    }

    /**
     * 获取支付接口
     *
     * @return
     */
    public GamePayCallBack getPayCallBack() {
        return listenerManager.getPayCallBack();
    }

    /**
     * 获取切换账号接口
     *
     * @return
     */
    public SDKSwitchCallBack getSDKSwitchCallBack() {
        return listenerManager.getSwitchCallBack();
    }


    /***
     * Activity结果回调
     * @param requestCode 请求code
     * @param resultCode 结果状态
     * @param data intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1001 triggers payCancel on the stored pay callback. The result is then still
        // forwarded to activityCallback.
        if (resultCode == 1001) {
            //支付取消
            listenerManager.getPayCallBack().payCancel();
        }
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    /**
     * SDK Activity生命周期
     *
     * @param savedInstanceState
     */

    public void onCreate(Bundle savedInstanceState) {
        // Without a listener, onCreate, onPause, onResume, onStart and onStop are queued in
        // LifecycleHelper and replayed by setActivityCallback. The other forwarders drop the
        // event.
        if (activityCallback != null) {
            activityCallback.onCreate(savedInstanceState);
        } else {
            LifecycleHelper.getInstance().addAction("onCreate", savedInstanceState);
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        } else {
            LifecycleHelper.getInstance().addAction("onPause", null);
        }
        // The plugin pause hook runs regardless of whether the event was forwarded or queued.
        if (manager != null)
            manager.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onResume() {
        //增加插件onResume
        pluginOnResume();
        if (activityCallback != null) {
            activityCallback.onResume();
        } else {
            LifecycleHelper.getInstance().addAction("onResume", null);
        }

        if (context != null) {
            // Clears the push badge on every resume once initSDK has stored an Activity.
            JGPushUtil.resetBadgeNumber(context.getApplicationContext());
        }

    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        } else {
            LifecycleHelper.getInstance().addAction("onStart", null);
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onNewIntent(Intent newIntent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(newIntent);
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        } else {
            LifecycleHelper.getInstance().addAction("onStop", null);
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            // The auth timer is cancelled and submitted only when a listener is installed;
            // otherwise onDestroy does nothing.
            UserAuthManage.cancelTimerAndSubmit(false);
            activityCallback.onDestroy();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Permission results that arrive with no listener are kept by PermissionFragment and
            // delivered later through noticedPermission in setActivityCallback.
            LogUtil.info("onRequestPermissionsResult but callback is null_" + requestCode + "_" + grantResults.length + "_" + permissions.length);
            PermissionFragment.addUnnoticedPermission(new PermissionBean(requestCode, permissions, grantResults));
        }
    }

    public final Activity getContext() {
        return context;
    }

    public final void setContext(Activity context) {
        this.context = context;
    }

    public final SDKConfigData getSDKParams() {
        return channelInfo;
    }

    public final IActivityListener getActivityCallback() {
        return activityCallback;
    }

    /**
     * Installing a non-null listener first delivers the stored permission results, then replays
     * the queued lifecycle actions. Passing null only clears the field.
     */
    public final void setActivityCallback(ActivityListenerAdapter activityCallback) {
        this.activityCallback = activityCallback;
        if (activityCallback != null) {
            PermissionFragment.noticedPermission();
            LifecycleHelper.getInstance().notifyActions();
        }
    }

    private void showToast(final String msg) {
        // Dropped silently until initSDK has stored an Activity. Posting to the UI thread lets
        // network callbacks call this method.
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void logout(final Activity context, final GameLogoutCallback callback) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The logout callback is replaced on every call. removeLogoutCallBack clears it
                // without forwarding anything.
                listenerManager.setLogoutCallBack(callback);
                DYBUserComponent.getInstance().logout(context);
            }
        });
    }

    public void removeLogoutCallBack() {
        if (listenerManager != null) {
            listenerManager.setLogoutCallBack(null);
        }
    }

    //插件初始化
    private void pluginInit(Activity context) {
        // Creates a new PluginManager on each call. componentInit is its only caller, so it runs
        // once per initSDK setup.
        manager = new PluginManager(context);
        manager.init(context);
        LogUtil.info("init plugin");
    }

    private void pluginOnResume() {
        if (manager != null) {
            manager.onResume();
        }
    }

    public PluginManager getPluginManager() {
        // Returns the field as it is, null until pluginInit has run.
        if (manager != null) {
            return manager;
        } else {
            return null;
        }
    }


    /**
     * 实名认证回调
     *
     * @return
     */
    public GameRealNameCallBack getRealNameCallback() {
        return listenerManager.getRealNameCallback();
    }

    /**
     * 获取实名认证信息回调
     *
     * @return
     */
    public GameRealNameInfoCallBack getRealNameInfoCallback() {
        return listenerManager.getRealNameInfoCallback();
    }

    /**
     * 获取用户的实名认证信息
     *
     * @param context
     * @param callBack
     */
    public void getRealNameInfo(Activity context, GameRealNameInfoCallBack callBack) {
        // The callback is stored before the request so the user component's answer reaches it.
        // registerRealName works the same way.
        listenerManager.setRealNameInfoCallback(callBack);
        DYBUserComponent.getInstance().getRealNameInfo(context);
    }

    /**
     * 调用实名认证
     *
     * @param context
     */
    public void registerRealName(Activity context, GameRealNameCallBack callBack) {
        listenerManager.setRealNameCallback(callBack);
        DYBUserComponent.getInstance().registerRealName(context);
    }

    /**
     * 是否支持实名认证
     *
     * @return
     */
    public boolean isSupportRealName() {
        return DYBUserComponent.getInstance().isSupportRealName();
    }


    /**
     * Asks a public endpoint for the client IP. Network failure is ignored, and only a reply with
     * status 1 updates DeviceUtil's IP, which startPay later places in deviceInfo.
     */
    public void requestIp() {
        String ipUrl = "http://api.example/sdk.ip.php";
        HttpConnectionUtil.asyncConnect(ipUrl, new HashMap<String, Object>(), HttpConnectionUtil.HttpMethod.GET, null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {

            }

            @Override
            public void onComplete(String response, Object custom) {
                try {
                    JSONObject resp = new JSONObject(response);
                    // Parse errors, including a missing status key, are caught and only printed.
                    if (resp.getInt("status") == 1) {
                        DeviceUtil.setIp(resp.optString("ip"));
                        LogUtil.debug("client ip: " + resp.optString("ip"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
