/*
 * Manages a logged-in user's play-time limit. It stores the user type and remaining time through
 * UserAuthDao, asks the server how much time is left, and shows tip fragments based on the answer.
 * It also counts the time down with a Timer and exits the app when it runs out. The flow is auth,
 * then startAuth (which may first report a changed type), then requestLoginTime. Zero time leads
 * to real-name verification or a forced offline tip, positive time starts the timer and a tip, and
 * negative time calls invokeLogin. Real-name results from showDybOrChannels and registerRealName
 * update the stored type and call reAuth. All state is static and shared by every call: mUid,
 * mIsLogin, mIsPay, mTimer and currentTime.
 */
package com.dorrivan.integrate.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.auth.http.AuthRequest;
import com.dorrivan.integrate.auth.http.HttpData;
import com.dorrivan.integrate.auth.http.HttpResult;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LifecycleCallbacks;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.SubmitUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UserAuthManage {

    /**
     * The amount sent with each tick's submitOnline. The stored remaining count also drops by one
     * per tick.
     */
    private static final int ONLINE_TIME = 1;

    private static Timer mTimer;
    /**
     * Normal tick length. When the config value authTest is true, TIME_TICK_TEST is used instead.
     */
    private static final long TIME_TICK = 60 * 1000L;
    private static final long TIME_TICK_TEST = 5 * 1000L;



    /**
     * Set by payAuth and cleared by startAuth. While true, invokeLogin does nothing.
     */
    public static boolean mIsPay = false;

    /**
     * Start of the current tick, in seconds. cancelTimerAndSubmit uses it to work out the elapsed
     * minutes not yet submitted.
     */
    private static long currentTime = 0;

    /**
     * Set by startAuth and cleared by logout. invokeLogin acts only while it is true.
     */
    private static boolean mIsLogin = false;

    /**
     * Set on every requestLoginTime, so reAuth can also change it. The timer and the real-name
     * callbacks read it.
     */
    private static String mUid;


    public static void auth(Activity activity, String uid) {

        // When UserAuthUtils.isClose is true, the type is forced to "1" whatever the caller
        // passed.
        if (UserAuthUtils.isClose(activity)) {
            startAuth(activity, uid, "1");
        } else {
            startAuth(activity, uid, "");
        }
    }

    public static void auth(Activity activity, String uid, String userType) {

        if (UserAuthUtils.isClose(activity)) {
            startAuth(activity, uid, "1");
        } else {
            startAuth(activity, uid, userType);
        }
    }

    private static void startAuth(final Activity activity, final String uid, final String userType) {
        mIsLogin = true;
        mIsPay = false;

        // The old type must be read before createUser overwrites it, or the change check below
        // would always see equal values.
        String oldUserType = UserAuthDao.getInstance().getUserType(activity, uid);

        UserAuthBean bean = new UserAuthBean(uid,userType,0,!TextUtils.isEmpty(userType));
        UserAuthDao.getInstance().createUser(activity,bean);

        // The server is told only about a non-empty, changed type. The remaining time is requested
        // either way; that request carries the stored type too.
        if (!TextUtils.isEmpty(userType) && !TextUtils.equals(userType, oldUserType)) {
            LogUtil.info("changeUserType");
            AuthRequest.changeUserType(uid, new AuthRequest.AuthRequestListener() {
                @Override
                public void onSuccess(HttpResult resp) {
                    LogUtil.info("changeUserType success ");
                    UserAuthBean bean = new UserAuthBean(uid, userType, 0, !TextUtils.isEmpty(userType));
                    UserAuthDao.getInstance().createUser(activity, bean);
                    requestLoginTime(activity, uid);
                }

                @Override
                public void onFailed(String msg) {
                    LogUtil.info("changeUserType failed" + msg);
                    requestLoginTime(activity, uid);
                }
            });
        } else {
            requestLoginTime(activity, uid);
        }
    }



    public static void reAuth(Activity activity, final String uid) {
        requestLoginTime(activity, uid);
    }


    private static void requestLoginTime(final Activity activity, final String uid) {
        // The uid is stored here, before the request, so the timer and tip flows use the user most
        // recently authenticated.
        mUid = uid;

        String userType = UserAuthDao.getInstance().getUserType(activity, uid);
        // The stored type is sent only if isFromChannel reports it as a channel type. Otherwise an
        // empty type is requested.
        if (!UserAuthDao.getInstance().isFromChannel(activity, uid)) {
            userType = "";
        }

        LogUtil.info("Verify auth - checking trial time");
        AuthRequest.requestRemainTime(userType, new AuthRequest.AuthRequestListener() {

            @Override
            public void onSuccess(HttpResult resp) {

                // The server's answer replaces the stored record, including the remaining time the
                // timer counts down.
                UserAuthBean userBean = HttpData.toUserAuthBean(uid, resp.getData());
                UserAuthDao.getInstance().createUser(activity, userBean);

                // There are three cases. Exactly 0 means time is used up, above 0 means a limited
                // session, and below 0 (for example -1) is logged as an adult and goes to
                // invokeLogin.
                if (userBean.getRemainingTime() == 0) {

                    // Type "0" is sent to real-name verification with an empty message. Any other
                    // type gets the forced offline tip with the flag set to true.
                    if (TextUtils.equals(userBean.getType(),"0")) {
                        LogUtil.info("Trial ended - verify now");
                        showDybOrChannels(activity,"");
                    } else {
                        LogUtil.info("Trial ended - force logout");
                        UserAuthTipsFragment.forUserTipsFragment(activity, resp.getData().getMsg(), UserAuthTipsFragment.MODE_FORCE_OFFLINE, true);
                    }

                } else if (userBean.getRemainingTime() > 0) {
                    // The timer starts before the tip, so counting does not wait for the user to
                    // close it.
                    startTimer(activity);
                    if (TextUtils.equals(userBean.getType(),"0")) {
                        LogUtil.info("Trial allowed - unverified user");
                        UserAuthTipsFragment.forUserTipsFragment(activity, resp.getData().getMsg(), UserAuthTipsFragment.MODE_NOT_CHECK);
                    } else {
                        LogUtil.info("Trial allowed - verified user");
                        UserAuthTipsFragment.forUserTipsFragment(activity, resp.getData().getMsg(), UserAuthTipsFragment.MODE_TIPS);
                    }

                } else {
                    LogUtil.info("Adult user - invoking login");
                    invokeLogin(activity);
                }
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.info("Verify auth - checking trial time failed " + msg);
                // The toast is posted to the UI thread whatever thread delivers the failure; the
                // game is told that the login failed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                    }
                });
                // loginFail runs on the thread that delivered the failure, not on the UI thread
                // that shows the toast.
                SDKHelper.loginFail();
            }


        });
    }


    public static void startTimer(final Activity activity) {
        // Seconds since the epoch, truncated, which is the same unit that cancelTimerAndSubmit
        // compares against.
        currentTime = System.currentTimeMillis()/1000;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Handler is built inside runOnUiThread, so it binds to the main looper.
                // handleMessage therefore runs on the UI thread even though the Timer thread sends
                // the messages.
                Handler myHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 291:
                                //更新计时起点
                                currentTime = System.currentTimeMillis()/1000;

                                // Each tick reads the stored count, reports one unit online,
                                // decrements and writes back. For example, a stored 6 becomes 5
                                // and shows the 5-minute warning, and a later tick that reaches 0
                                // shows the forced offline tip.
                                int remainTime = UserAuthDao.getInstance().getRemainTime(activity,mUid);

                                // 记录在线时长
                                AuthRequest.submitOnline(mUid, ONLINE_TIME);

                                remainTime--;

                                UserAuthBean bean = new UserAuthBean();
                                bean.setUid(mUid);
                                bean.setRemainingTime(remainTime);

                                UserAuthDao.getInstance().setRemainTime(activity,bean);

                                // The warning fires only when the count equals exactly 5. A count
                                // that starts below 5 never shows it.
                                if (remainTime == 5) {
                                    UserAuthTipsFragment.forUserTipsFragment(activity, "您的账号还有5分钟即将被强制下线。", UserAuthTipsFragment.MODE_PRE_OFFLINE);
                                } else if (remainTime <= 0) {
                                    // The flag is true for every type except "0".
                                    UserAuthTipsFragment.forUserTipsFragment(activity, "您的账号已到达每日游戏时间上限，即将退出游戏。", UserAuthTipsFragment.MODE_FORCE_OFFLINE,
                                            !TextUtils.equals(UserAuthDao.getInstance().getUserType(activity,mUid),"0"));
                                    // The 3000 ms delay gives the tip time to show before all
                                    // activities close and the process exits.
                                    new Handler(Looper.getMainLooper())
                                            .postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LifecycleCallbacks.getInstance().closeAllActivity();
                                                    System.exit(0);
                                                }
                                            }, 3000);
                                }
                                break;
                        }
                    }
                };

                // Only one Timer exists at a time. Later startTimer calls
                // just reset currentTime and build a Handler that is never used.
                if (mTimer == null) {
                    long tick = TIME_TICK;
                    // Boolean.valueOf returns true only for the text "true", ignoring case. A
                    // missing value gives false.
                    if (Boolean.valueOf(ComponentFactory.getInstance().getSDKConfigData(activity).getValue("authTest"))) {
                        tick = TIME_TICK_TEST;
                    }

                    mTimer = new Timer();
                    // The first message is sent one tick after scheduling, then one every tick.
                    mTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            myHandler.sendEmptyMessage(291);

                        }
                    }, tick, tick);

                }
            }

        });

    }

    public static void cancelTimerAndSubmit() {
        cancelTimerAndSubmit(true);
    }

    public static void cancelTimerAndSubmit(boolean submit) {

        // Nothing is submitted when no timer is running, so repeated calls report the time only
        // once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;

            // Integer division truncates to whole minutes since the last tick began. For example,
            // 150 s gives 2, and anything under 60 s gives 0, which is still submitted.
            int restMin = (int) ((System.currentTimeMillis()/1000 - currentTime)/60) ;
            if (submit) {
                AuthRequest.submitOnline(mUid, restMin);
            }
        }
    }

    public static String getUid(){
        // Returns "" for both a null and an empty uid.
        if (!TextUtils.isEmpty(mUid)) {
            return mUid;
        }

        return "";
    }

    public static String getUserType(Activity activity){
        return UserAuthDao.getInstance().getUserType(activity, mUid);
    }

    /**
     * Does nothing. The stored type is changed only through UserAuthDao.
     */
    public static void setUserType(int userType){
    }


    public static void payAuth(Activity activity, int code, String msg){
        LogUtil.info("payAuth, code=" + code + ", msg=" + msg);
        // mIsPay is set for every code, which stops later invokeLogin calls until startAuth runs
        // again. Only code 1025 shows a tip.
        mIsPay = true;

        if (code == 1025){
            if (TextUtils.equals(UserAuthDao.getInstance().getUserType(activity, mUid),"0")){
                UserAuthTipsFragment.forUserTipsFragment(activity,msg,UserAuthTipsFragment.MODE_NOT_CHECK);
            }else{
                UserAuthTipsFragment.forUserTipsFragment(activity,msg,UserAuthTipsFragment.MODE_TIPS);
            }
        }
    }

    public static void invokeLogin(Activity activity){
        if (mIsPay){
            LogUtil.info("pay tips, do not invoke login");
            return;
        }

        if (!mIsLogin){
            LogUtil.info("have not login, do not invoke login");
            return;
        }

        // Only a stored 0 fails the login. Any other value, positive or negative, is treated as
        // success and sends dotting event 54.
        int remainTime = UserAuthDao.getInstance().getRemainTime(activity,mUid);
        if (remainTime == 0){
            SDKHelper.loginFail();
        }else{
            SubmitUtil.dotting(SDKDYB.getInstance().getContext(), 54,"");
            SDKHelper.LoginSuccess();
        }
    }



    /**
     * The flag is cleared first, then the timer is cancelled and its minutes submitted, and only
     * then is the game notified.
     */
    public static void logout(){
        mIsLogin = false;
        cancelTimerAndSubmit();
        SDKHelper.onLogout();
    }

    public static boolean isLogin(){
        return mIsLogin;
    }

    public static void showDybOrChannels(final Activity activity, final String msg){
        // When the channel supports real-name, its status decides the path. Otherwise the SDK's
        // own verification fragment is shown.
        if (DYBSDK.isSupportRealName()){
            DYBSDK.getRealNameInfo(activity, new GameRealNameInfoCallBack() {
                @Override
                public void onSuccess(int code, String message) {
                    LogUtil.info("UserAuthManage getRealNameInfo,code=" + code + ",msg=" + message);
                    // A code of 0 means not verified and starts channel registration with the same
                    // message. Any other code is stored as the user type.
                    if (TextUtils.equals(String.valueOf(code),"0")){ // 未实名认证
                        registerRealName(activity,msg);
                    }else{ // 已经认证
                        UserAuthBean bean = new UserAuthBean();
                        bean.setUid(mUid);
                        bean.setType(String.valueOf(code));
                        UserAuthDao.getInstance().setUserType(activity,bean);
                        // The stored time is still the trial's: ask for the verified user's time.
                        cancelTimerAndSubmit();
                        reAuth(activity, mUid);
                    }
                }

                @Override
                public void onFail() {
                    // If the status query fails, registration is attempted anyway.
                    registerRealName(activity,msg);
                }
            });
        }else{
            LogUtil.info("user rh real name authentication");
            // A null msg uses the overload without a message. An empty string, as passed from requestLoginTime,
            // still takes the msg branch.
            if (msg == null) {
                UserAuthFragment.forUserAuthFragment(activity);
            } else {
                UserAuthFragment.forUserAuthFragment(activity, msg);
            }
        }
    }

    private static void registerRealName(final Activity activity, final String msg){
        // On success the new type is stored and the running timer is stopped with its minutes
        // submitted. reAuth then fetches the time allowed for that type.
        DYBSDK.registerRealName(activity, new GameRealNameCallBack() {
            @Override
            public void onSuccess(String userType) {
                UserAuthBean bean = new UserAuthBean();
                bean.setUid(mUid);
                bean.setType(userType);
                UserAuthDao.getInstance().setUserType(activity,bean);

                cancelTimerAndSubmit();
                reAuth(activity, mUid);
            }

            @Override
            public void onFail(int code, String message) {
                // If stored time is still above 0, the trial tip is shown. Otherwise the tip uses
                // MODE_FORCE_OFFLINE with the flag set to false.
                if (UserAuthDao.getInstance().getRemainTime(activity,mUid) > 0){
                    UserAuthTipsFragment.forUserTipsFragment(activity, msg, UserAuthTipsFragment.MODE_NOT_CHECK);
                }else{
                    UserAuthTipsFragment.forUserTipsFragment(activity, msg, UserAuthTipsFragment.MODE_FORCE_OFFLINE, false);
                }
            }
        });
    }

}
