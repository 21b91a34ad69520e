/*
 * Shows a side or bottom dialog holding a WebView that loads a user-center or customer-service
 * page, and lets that page call back into native code. On activity creation it reads the OAuth
 * type and app id, then loadContentView builds the URL and loads it. For the service page the URL
 * carries plain query parameters; otherwise it carries one AES-encrypted, URL-encoded cipher_data
 * parameter with account, role, channel and device fields. The page calls methods exposed under
 * the "dybJs" interface to close, log out, open apps, join a chat or start account binding, and
 * binding results are pushed back through a javascript:authWx call. File inputs in the page go
 * through MyWebChromeClient to camera, video or picker activities, whose results onActivityResult
 * hands to the stored chooser callback.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.activity.H5WebActivity;
import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.bean.DybFloatViewConfig;
import com.dorrivan.gamecenter.sdk.bean.DybGameRoleInfo;
import com.dorrivan.gamecenter.sdk.bean.DybSdkConfig;
import com.dorrivan.gamecenter.sdk.listener.DybGetAuthCodeListener;
import com.dorrivan.gamecenter.sdk.listener.DybListenerManager;
import com.dorrivan.gamecenter.sdk.manager.FloatWindowManager;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.oauth.alipay.DybAlipayApi;
import com.dorrivan.gamecenter.sdk.oauth.wx.DybWxApi;
import com.dorrivan.gamecenter.sdk.permissions.OnPermission;
import com.dorrivan.gamecenter.sdk.permissions.XXPermissions;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;
import com.dorrivan.gamecenter.sdk.view.loading.AVLoadingIndicatorView;
import com.dorrivan.sdk.domain.AESTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onCreateView creates webView and the listeners before
 * onActivityCreated calls loadContentView, and onDismiss destroys webView and sets it to null,
 * which every later callback checks.
 */
public class DybUserCenterDlg extends BaseDialogFragment {

    private View rootView;
    private WebView webView;
    /**
     * Name under which this fragment is exposed to page JavaScript; onDismiss removes the
     * interface by the same name, so both uses must stay in step.
     */
    private String jsInterfaceName = "dybJs";
    /**
     * Argument keys read by loadContentView: redirect type is forwarded to the page as "redirect",
     * and the boolean picks the service page instead of the user center.
     */
    public static final String KEY_REDIRECT_TYPE = "redirectType";
    public static final String KEY_CALL_SERVICE = "callService";

    /**
     * Holds every URL whose page has finished loading in this dialog, so onPageStarted skips the
     * spinner when that URL is loaded again.
     */
    private HashSet<String> mLoadedUrl = new HashSet<>();
    /**
     * Both come from DybFloatViewConfig in onActivityCreated; doAuthBinding needs a non-empty app
     * id and compares the type with "wechat" and "alipay".
     */
    private String mAuthAppId;
    private String mAuthType;
    private AVLoadingIndicatorView mLoadingView;

    /**
     * ResourceUtil is initialised here only when it has no context yet, because every style,
     * layout and id lookup in this dialog goes through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Context,在外部使用需要设定！
        if (ResourceUtil.getContext() == null)
            ResourceUtil.init(getActivity());
        // Landscape uses the left-anchored style and portrait the bottom style; onStart applies
        // the matching gravity and size.
        if (SdkUtil.isScreenLandscape(getActivity())) {
            setStyle(STYLE_NO_FRAME, ResourceUtil.getStyle("LeftDialog"));
        }
        else {
            setStyle(STYLE_NO_FRAME, ResourceUtil.getStyle("BottomDialog"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, because DialogFragment sets the
        // dialog's content view there and a window feature can't be requested after content is
        // set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        mAuthType = DybFloatViewConfig.getInstance().getOauthType();
        mAuthAppId = DybFloatViewConfig.getInstance().getOauthAppId();

        // Runs after onCreateView, so webView is already set up when the URL is loaded.
        loadContentView();
    }

    /**
     * With no arguments, redirectType stays "" and callService false, so the user-center branch is
     * taken. getString can return null, which TextUtils.isEmpty also treats as empty.
     */
    public void loadContentView() {
        String redirectType = "";
        boolean callService = false;
        if (getArguments() != null) {
            redirectType = getArguments().getString(KEY_REDIRECT_TYPE);
            callService = getArguments().getBoolean(KEY_CALL_SERVICE);
        }
        StringBuilder builder = new StringBuilder();
        if (callService) {
            String url = DybSdkConfig.getInstance().getServiceUrl();
            builder.append(url).append(hasParam(url) ? "&" : "?").append("package_name=" + SdkUtil.getPackageName(getActivity()));
            builder.append("&game_name=" + Uri.encode(SdkUtil.getAppName(getActivity())));
            builder.append("&game_id=" + DybCommonInfo.getCommonInfo().getAppId());
        }
        else {
            String url = DybFloatViewConfig.getInstance().getUrl();
            builder.append(url);
            try {
                // The plaintext parameters are joined without per-value encoding and then
                // encrypted as a whole, so the server must decrypt cipher_data to read any of
                // them.
                StringBuilder param = new StringBuilder();
                param.append("dyb_uid=" + UserAccountUtil.getLoginAccount().getId());
                param.append("&account_token=" + UserAccountUtil.getLoginAccount().getAccountToken());
                param.append("&app_id=" + DybCommonInfo.getCommonInfo().getAppId());
                param.append("&role_name=" + DybGameRoleInfo.getInstance().getRoleName());
                param.append("&role_id=" + DybGameRoleInfo.getInstance().getRoleId());
                param.append("&server_name=" + DybGameRoleInfo.getInstance().getServerName());
                param.append("&server_id=" + DybGameRoleInfo.getInstance().getServerId());
                param.append("&level=" + DybGameRoleInfo.getInstance().getLevel());
                param.append("&channel=" + DybCommonInfo.getCommonInfo().getChannel());
                param.append("&sub_channel=" + DybCommonInfo.getCommonInfo().getSubChannel());
                param.append("&vip_level=" + DybGameRoleInfo.getInstance().getVipLevel());
                param.append("&game_name=" + SdkUtil.getAppName(getActivity()));
                param.append("&rh_channel=" + SdkUtil.getRhParam(getActivity(), "advChannel"));
                param.append("&package_name=" + SdkUtil.getPackageName(getActivity()));
                param.append("&platform=Android"); // 区分平台
                param.append("&device_id=" + DybCommonInfo.getCommonInfo().getDeviceId()); // 设备号
                // redirect is added only when redirectType is neither null nor empty.
                if (!TextUtils.isEmpty(redirectType)) {
                    param.append("&redirect=" + redirectType);
                }
                // The encrypted string is URL-encoded so that any reserved characters in it reach
                // the server as a single query value.
                builder.append(hasParam(url) ? "&" : "?").append("cipher_data=")
                        .append(URLEncoder.encode(AESTools.httpEncrypt(param.toString().getBytes()), "utf-8"));
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String url = builder.toString();
        webView.loadUrl(url);
    }

    private boolean hasParam(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            System.out.println("UserCenter Url Error: " + url);
            SdkUtil.toast("加载失败，请重新登录后再试~");
            closeDialog();
            return false;
        }
        int start = url.lastIndexOf("?");
        if (start == -1) {
            return false;
        }
        String sub = url.substring(start);
        if (sub.contains("&") || sub.contains("=")) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initWebView and initPhotoError run here, so the WebView is configured before
        // onActivityCreated loads the first URL.
        rootView = inflater.inflate(ResourceUtil.getLayout("dyb_user_center_dlg"), container);
        webView = rootView.findViewById(ResourceUtil.getId("dyb_uc_webView"));
        ImageView close = rootView.findViewById(ResourceUtil.getId("dyb_uc_close"));
        mLoadingView = rootView.findViewById(ResourceUtil.getId("dyb_uc_webView_loading"));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        initWebView();
        initPhotoError();
        return rootView;
    }

    /**
     * Registered with DybListenerManager by doAuthBinding. On a code, it asks the server to bind
     * the account, then passes the page a JSON string {status, info, errorMsg}, with status 1 and
     * the nickname on success or status 0 with a message on failure.
     */
    DybGetAuthCodeListener authCodeListener = new DybGetAuthCodeListener() {
        @Override
        public void onSuccess(String code) {
            UserAction.doAuthBinding(code, mAuthType, new UserActionListener() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONObject dataObj = new JSONObject(object.toString()).optJSONObject("data");
                        // When the response has no "data" object, nothing is sent to the page.
                        if (dataObj != null) {
                            // The server reply is asynchronous and may arrive after onDismiss has
                            // set webView to null, so every path checks it first.
                            if (webView != null) {
                                String nickName = dataObj.optString("nick_name", "");
                                String info = createAuthMsg(1, nickName, "绑定成功！");
                                webView.loadUrl(String.format("javascript:authWx('%s')", info));
                            }
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        String info;
                        if (webView != null) {
                            info = createAuthMsg(0, "", "绑定失败！");
                            webView.loadUrl(String.format("javascript:authWx('%s')", info));
                        }
                    }
                }

                @Override
                public void onFailed(Object object) {
                    String info;
                    if (webView != null) {
                        info = createAuthMsg(0, "", object.toString());
                        webView.loadUrl(String.format("javascript:authWx('%s')", info));
                        System.out.println("绑定失败： " + info);
                    }
                }
            });
        }

        @Override
        public void onFailed(String error) {
            String info;
            System.out.println("绑定失败： " + error);
            if (webView != null) {
                info = createAuthMsg(0, "", error);
                webView.loadUrl(String.format("javascript:authWx('%s')", info));
            }
        }
    };

    private void initWebView() {
        webView.setWebViewClient(new MyWebViewClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Registers this fragment itself, so every @JavascriptInterface method below is callable
        // from the loaded page as dybJs.<method>.
        webView.addJavascriptInterface(this, jsInterfaceName);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The chrome client, which handles file chooser requests, and the mixed-content mode are
        // set only above API 21, so on API 21 and below file inputs get no native handling.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.setWebChromeClient(new MyWebChromeClient());
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies from earlier openings are cleared each time the dialog sets up its
        // WebView, while persistent cookies are kept.
        cookieManager.removeSessionCookies(null);
        // 设置键盘监听事件
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getDialog() != null) {
                    Rect r = new Rect();
                    //获取当前界面可视部分
                    getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取可视部分的高度
                    int screenHeight = r.height();

                    //计算键盘高度
                    int height = 0;
                    if (mWindowHeight == 0) {
                        mWindowHeight = screenHeight;
                    }
                    else if (mWindowHeight == screenHeight) {
                    }
                    else {
                        height = mWindowHeight - screenHeight;
                    }
                    // The cast requires the WebView's parent layout to supply MarginLayoutParams.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                    layoutParams.bottomMargin = height;
                    webView.setLayoutParams(layoutParams);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Zero means no baseline has been taken yet; it is set on the first global layout and not
     * reset.
     */
    private int mWindowHeight = 0;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Window size is set in onStart because the dialog window exists by then. Landscape:
     * left-aligned, 85% of the width and full height, e.g. 2400x1080 gives 2040x1080. Portrait:
     * full width at the bottom, 95% of the height, e.g. 2400 gives 2280.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = getDialog().getWindow();
            if (SdkUtil.isScreenLandscape(getActivity())) {
                dialogWindow.setGravity(Gravity.START);
                dialogWindow.setLayout((int) (dm.widthPixels * 0.85), dm.heightPixels);
            }
            else {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.95));
            }
            // Decor padding and the default background are removed so the layout reaches the
            // window edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Downloads the image, decodes it and saves it under a name like yyyyMMddHHmmss.jpg. Bytes
     * that don't decode to a bitmap, or any exception, show the save-failed toast.
     */
    private void saveImage(String url) {
        UserAction.downloadFile(url, new UserActionListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    byte[] bytes = (byte[]) object;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        save2Album(bitmap, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg");
                    }
                    else {
                        Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e) {
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object object) {
                // The failure payload is cast to String, so the listener must pass an error
                // message string here.
                Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes a quality-100 JPEG into the public DCIM folder, overwriting any file with the same
     * name, so two saves in the same second share one file. The scan broadcast makes the gallery
     * pick up the new file.
     */
    private void save2Album(Bitmap bitmap, String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 通知相册刷新
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * URLs of the three payment pages are opened in H5WebActivity instead, and returning true
     * stops this WebView from loading them; every other URL follows the default handling.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.contains("sdk.h5_alipay_pay_jump.php") ||
                    url.contains("sdk.wxpay_native.php") ||
                    url.contains("sdk.h5_weixin_pay_jump.php")
            ) {
                Intent intent = new Intent();
                intent.setClass(DybSdkMatrix.getActivity(), H5WebActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("payUrl", url);
                intent.putExtra("fromRedPacket", true);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // view.getUrl() is recorded instead of the url argument, so after a redirect the final
            // address is what later checks match against.
            mLoadedUrl.add(view.getUrl());
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner shows only for a URL not yet finished in this dialog; onPageFinished
            // hides it again.
            if (!mLoadedUrl.contains(view.getUrl())) mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback from the current file chooser request. Each result path below answers it and sets
     * it to null, so that a new request can store its own callback.
     */
    private ValueCallback<Uri[]> mH5CallFileCallback;

    @JavascriptInterface
    public void refreshUserInfo(String name, String iconUrl) { }

    /**
     * The page supplies the URI. Component and selector are cleared so the target is chosen by
     * action, category and data alone, and a URI no app can handle shows the error toast instead
     * of throwing.
     */
    @JavascriptInterface
    public void openGame(String uri) {
        if (TextUtils.isEmpty(uri)) {
            SdkUtil.toast(getActivity(), ResourceUtil.getString("dyb_open_game_error"));
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            SdkUtil.toast(getActivity(), ResourceUtil.getString("dyb_open_game_error"));
        }
    }

    /**
     * Builds a chat URI for the given number. Any failure, including no app for that scheme, shows
     * a toast asking the user to check that the app is installed.
     */
    @JavascriptInterface
    public void joinQQ(String qq) {
        LogUtil.info("joinQQNum=" + qq);
        if (TextUtils.isEmpty(qq)) {
            SdkUtil.toast(getActivity(), "请检查QQ号码");
            return;
        }
        try {
            String urlStr = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            LogUtil.info("openQQ=" + urlStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
            startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            SdkUtil.toast(getActivity(), "请检查是否安装QQ");
        }
    }

    /**
     * The argument is ignored and true is always passed, so this dialog stays cancelable whatever
     * callers request.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(true);
    }

    // 使用默认的VmPolicy，避免传递file:// Uri时抛出异常
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            LogUtil.info("-----------onShowFileChooser--------------");
            if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0) {
                return false;
            }
            mH5CallFileCallback = filePathCallback;
            if (fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                takePhoto();
            }
            else if (fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
                recordVideo();
            }
            else if (fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
                choseFile();
            }
            else {
                mH5CallFileCallback.onReceiveValue(null);
                mH5CallFileCallback = null;
            }
            return true;
        }
    }

    private Uri cameraImageUri;

    /**
     * Request codes let onActivityResult tell the photo, file and video results apart; REQ_CHOOSE
     * and REQ_VIDEO are handled the same way there.
     */
    private static final int REQ_CAMERA = 100;
    private static final int REQ_CHOOSE = 101;
    private static final int REQ_VIDEO = 102;

    /**
     * Permissions are requested only when camera or storage access is missing. When any are
     * denied, one toast is shown per denied permission and the page receives null, so its file
     * input is released.
     */
    private void takePhoto() {
        if (!XXPermissions.isHasPermission(getActivity(), "android.permission.CAMERA") ||
                !XXPermissions.isHasPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            XXPermissions.with(getActivity())
                    .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (!isAll) {
                                return;
                            }
                            openCamera();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            for (String permission : denied) {
                                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission))
                                    SdkUtil.toast(getActivity(), "需要授予应用使用存储权限");
                                if ("android.permission.CAMERA".equals(permission))
                                    SdkUtil.toast(getActivity(), "需要授予应用使用相机权限");
                            }
                            mH5CallFileCallback.onReceiveValue(null);
                            mH5CallFileCallback = null;
                        }
                    });
            return;
        }
        openCamera();
    }

    private void openCamera() {
        String imageSavePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
        cameraImageUri = Uri.fromFile(new File(imageSavePath + fileName));
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        startActivityForResult(chooserIntent, REQ_CAMERA);
    }

    /**
     * Both paths limit recording to 20 seconds. Quality 1 is used after a fresh permission grant
     * and quality 0 when permission was already held.
     */
    private void recordVideo() {
        if (!XXPermissions.isHasPermission(getActivity(), "android.permission.CAMERA")) {
            XXPermissions.with(getActivity()).permission("android.permission.CAMERA").request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
                    startActivityForResult(intent, REQ_VIDEO);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    SdkUtil.toast(getActivity(), "需要授予相机权限！");
                    mH5CallFileCallback.onReceiveValue(null);
                    mH5CallFileCallback = null;
                }
            });
            return;
        }
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
        startActivityForResult(videoIntent, REQ_VIDEO);
    }

    /**
     * Accepts any MIME type but only openable content, so the returned URI can be read as a
     * stream.
     */
    private void choseFile() {
        Intent choseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        choseIntent.setType("*/*");
        choseIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(choseIntent, REQ_CHOOSE);
    }

    /**
     * A non-OK result always sends null. For REQ_CAMERA, a gallery pick returns a data URI; a
     * capture usually returns no data or no URI, so the prepared cameraImageUri is sent instead.
     * For the other codes a missing URI sends null. The callback is cleared at the end in every
     * case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info("onActivityResult: " + requestCode + "_" + resultCode + "_" + (data == null));
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQ_CAMERA:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Uri[] results = {uri};
                            for (Uri result : results) {
                                LogUtil.info(requestCode + "_返回URI：" + result.toString());
                            }
                            mH5CallFileCallback.onReceiveValue(results);
                        } else {
                            mH5CallFileCallback.onReceiveValue(new Uri[]{cameraImageUri});
                        }
                    } else {
                        LogUtil.info("自定义结果：" + cameraImageUri.toString());
                        mH5CallFileCallback.onReceiveValue(new Uri[]{cameraImageUri});
                    }
                    break;
                case REQ_CHOOSE:
                case REQ_VIDEO:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Uri[] results = {uri};
                            for (Uri result : results) {
                                LogUtil.info(requestCode + "_返回URI：" + result.toString());
                            }
                            mH5CallFileCallback.onReceiveValue(results);
                        } else {
                            mH5CallFileCallback.onReceiveValue(null);
                        }
                    } else {
                        mH5CallFileCallback.onReceiveValue(null);
                    }
                    break;
                default:
                    break;
            }
        } else {
            mH5CallFileCallback.onReceiveValue(null);
        }
        mH5CallFileCallback = null;
    }

    /**
     * The JS interface is removed and blank content loaded before destroy, and webView is set to
     * null so late network callbacks skip it. The layout listener is removed only while its
     * observer is alive, because a dead observer can't be used.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (webView != null) {
            webView.removeJavascriptInterface(jsInterfaceName);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.destroy();
            webView = null;
        }
        if (rootView != null) {
            if (onGlobalLayoutListener != null) {
                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }
        }
    }

    @JavascriptInterface
    public void onCloseDlg() {
        closeDialog();
    }

    /**
     * JavaScript bridge calls arrive on a WebView background thread, so the float window change is
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void removeRedPoint() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager.removeRedPoint();
            }
        });
    }

    /**
     * The listener is registered globally before login starts, so the code returned later reaches
     * authCodeListener. Without an app id only a toast is shown; with any type other than "wechat"
     * or "alipay" nothing happens.
     */
    @JavascriptInterface
    public void doAuthBinding() {
        if (!TextUtils.isEmpty(mAuthAppId)) {
            DybListenerManager.getInstance().setGetAuthCodeListener(authCodeListener);
            if ("wechat".equals(mAuthType)) {
                if (!SdkUtil.isWeixinAvailable(getActivity())) {
                    SdkUtil.toast("未安装微信客户端！");
                    return;
                }
                DybWxApi.getInstance().register(getActivity(), mAuthAppId);
                DybWxApi.getInstance().login("wx_auth_code");
            }
            else if ("alipay".equals(mAuthType)) {
                DybAlipayApi.getInstance().login(mAuthAppId);
            }
        }
        else {
            SdkUtil.toast("未配置授权AppId!");
        }
    }

    /**
     * Returns an empty string if the JSON can't be built, so the page then receives authWx('').
     */
    private String createAuthMsg(int status, String info, String errMsg) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", status);
            object.put("info", info);
            object.put("errorMsg", errMsg);
            return object.toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Logout and closing are posted together to the UI thread, because this bridge method is
     * called from a WebView background thread.
     */
    @JavascriptInterface
    public void doLogout() {
        getActivity().runOnUiThread(() -> {
            DybSdkMatrix.logout();
            closeDialog();
        });
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after state has been saved, for example
     * from async callbacks or from hasParam during onActivityCreated.
     */
    private void closeDialog() {
        //关闭FragmentDialog
        dismissAllowingStateLoss();
    }
}
