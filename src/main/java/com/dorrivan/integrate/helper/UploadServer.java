/*
 * Reports SDK and game events to a logging server and caches VIP status returned by it. Static
 * fields, read once from the SDK config at class load, supply the base URL, keys and channels.
 * Each report method builds a parameter map; mergeMap or mergeMapNewSign adds device fields and an
 * MD5 sign, and requestApi then posts the map asynchronously. requestApi feeds response flags back
 * into SDKDYB and the game's set-data callback, while queryVipInfo and getVipInfo write into the
 * public static isVip, vipUrl and vipInfo. login stores the login result that enterGame and
 * uploadUser read later, so it has to run before them.
 */
package com.dorrivan.integrate.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.CustomerServiceVipInfo;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.DateUtil;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.MacUtil;
import com.dorrivan.integrate.util.NetWorkUtil;
import com.dorrivan.integrate.util.SignatureTool;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadServer {

    /**
     * Evaluated once when the class is first used, so SDKDYB must already hold its params by then;
     * later config changes are not seen here.
     */
    private static SDKConfigData params=SDKDYB.getInstance().getSDKParams();
    private static String appId=params.getValue("appId").toString();
    /**
     * Only the exact string "0" turns reporting off; null or any other value leaves it on.
     */
    private static String logOpen=params.getValue("logOpen");
    private static String logUrl= HttpUrl.getInstance().getUrl();
    private static String logSecret=params.getValue("logSecret");
    private static String logKey=params.getValue("logKey");
    private static String sdkVersion=params.getValue("sdkVersion");
    private static String advChannel=params.getValue("advChannel");
    private static String subChannel =params.getValue("subChannel");
    /**
     * Assigned by login and read by enterGame and uploadUser.
     */
    private static LoginResult result;
    /**
     * Written by the response callbacks of queryVipInfo and getVipInfo, so these hold whatever the
     * last response set.
     */
    public static boolean isVip;
    public static CustomerServiceVipInfo vipInfo;
    public static String vipUrl;

    /**
     * Adds the shared device and client fields, then signs the request: the sign is an MD5 of
     * appId, source, advChannel, exInfo when present, and logKey. The device fields themselves are
     * not covered by the sign.
     */
    private static void mergeMap(Context ctx, String url ,Map<String, Object> map ) {
        map.put("network", NetWorkUtil.isWifiConnect(ctx) ? 0 : 1);
        map.put("model", android.os.Build.MODEL);
        map.put("operatorOs","android"+ android.os.Build.VERSION.RELEASE);
        map.put("deviceNo", DeviceUtil.getAndroidId(ctx));
        map.put("version", DeviceUtil.getVersion(ctx));
        map.put("sdkVersion",sdkVersion);
        map.put("device",DeviceUtil.getDeviceId(ctx));
        map.put("clientTime", DateUtil.getTimeStringFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
        StringBuffer md5Str = new StringBuffer();
        md5Str.append(appId);
        // source is an Integer and is appended as its digits, and a missing advChannel appends the
        // text null. For example, login signs appId + "1" + advChannel + logKey.
        md5Str.append(map.get("source"));
        md5Str.append(map.get("advChannel"));
        // Only init puts exInfo, so only the init request includes it in the sign.
        if(map.containsKey("exInfo")){
            md5Str.append(map.get("exInfo"));
        }
        md5Str.append(logKey);
        map.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
        requestApi(url,map);
    }

    /**
     * Uses a different sign scheme from mergeMap: eight role fields in a fixed order, with
     * logSecret appended, hashed through CryptogramUtil.md5. Any field the caller did not put
     * appends the text null, and the server must build the same string.
     */
    private static void mergeMapNewSign(Context ctx, String url , Map<String, Object> map ) {
        map.put("network",NetWorkUtil.isWifiConnect(ctx) ? 0 : 1);
        map.put("model",android.os.Build.MODEL);
        map.put("operatorOs","android"+android.os.Build.VERSION.RELEASE);
        map.put("deviceNo",DeviceUtil.getAndroidId(ctx));
        map.put("version",DeviceUtil.getVersion(ctx));
        map.put("sdkVersion",sdkVersion);
        map.put("device",DeviceUtil.getDeviceId(ctx));
        map.put("clientTime", DateUtil.getTimeStringFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
        StringBuffer md5Str = new StringBuffer();

//        userId,advChannel,roleId,roleBalance,level,vipLevel,thirdGameZoneId,submitType+key
        md5Str.append(map.get("userId"));
        md5Str.append(map.get("advChannel"));
        md5Str.append(map.get("roleId"));
        md5Str.append(map.get("roleBalance"));
        md5Str.append(map.get("level"));
        md5Str.append(map.get("vipLevel"));
        md5Str.append(map.get("thirdGameZoneId"));
        md5Str.append(map.get("submitType"));
        map.put("sign", CryptogramUtil.md5(md5Str.toString()+logSecret));
        requestApi(url,map);
    }

    /**
     * Posts the map asynchronously and applies the response to SDKDYB; the same handling serves
     * every request sent through mergeMap and mergeMapNewSign.
     */
    private static void requestApi(String url, Map<String, Object> map){
        HttpConnectionUtil.asyncConnect(url, map, HttpConnectionUtil.HttpMethod.POST,
                null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
            }

            @Override
            public void onComplete(String content, Object args) {
                GameSetDataBack cBack=SDKDYB.getInstance().getSetDataCallBack();
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    // getInt throws when code is missing or the body is not JSON. The catch then
                    // skips both the callback and the data flags.
                    int code = jsonObj.getInt("code");
                    if(cBack!=null){
                        if(code==200) {
                            SDKDYB.getInstance().getSetDataCallBack().setDataSuccess();
                        }else{
                            SDKDYB.getInstance().getSetDataCallBack().setDataFail();
                        }
                    }
                    JSONObject dataObj=jsonObj.optJSONObject("data");
                    if(dataObj!=null){
                        // Missing keys leave confine and isReport false and set changeLogin to 1.
                        SDKDYB.getInstance().setConfined(dataObj.optBoolean("confine"));
                        SDKDYB.getInstance().setReportLog(dataObj.optBoolean("isReport"));
                        SDKDYB.getInstance().setChangeLogin(dataObj.optInt("isChange",1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getSubChannel(){
        // Falls back to advChannel when subChannel is null or empty.
        if(TextUtils.isEmpty(subChannel)){
            return advChannel;
        }else {
            return subChannel;
        }
    }

    public static void init(Context ctx) {
        // The same "0" gate opens login, enterGame and uploadUser, but not queryVipInfo or
        // getVipInfo when they are called directly.
        if("0".equals(logOpen)){
            return;
        }
        try {
            StringBuffer urlSb= new StringBuffer(logUrl);
            urlSb.append("api/submitInit");
            Map<String, Object> params=new HashMap<>();
            params.put("appKey", logKey);
            params.put("source", 1);
            params.put("advChannel", advChannel);
            params.put("advSubChannel", getSubChannel());

            JSONObject json=new JSONObject();
            json.put("packageName", ctx.getPackageName());
            json.put("changeLogin", true);
            json.put("signature", SignatureTool.getSignInfo(ctx,ctx.getPackageName(),"MD5"));
            // The exInfo JSON goes in as its serialized string, and that exact text becomes part
            // of the sign.
            params.put("exInfo",json.toString());

            JSONObject deviceInfo=new JSONObject();
            deviceInfo.put("imei",DeviceUtil.getImei());
            deviceInfo.put("androidId",DeviceUtil.getAndroidId(ctx));
            deviceInfo.put("oaid",DeviceUtil.getOaid());
            deviceInfo.put("mac",MacUtil.getMac(ctx));
            deviceInfo.put("ip",DeviceUtil.getIp());
            deviceInfo.put("packageName", ctx.getPackageName());
            // deviceInfo is sent as a JSON string but is not part of the sign.
            params.put("deviceInfo",deviceInfo.toString());
            mergeMap(ctx,urlSb.toString(),params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void login(Context ctx){
        if("0".equals(logOpen)){
            return;
        }
        // Saved in the static field for the later enterGame and uploadUser reports.
        result=SDKDYB.getInstance().getLoginResult();
        String userId = result.getUserId();
        StringBuffer urlSb= new StringBuffer(logUrl);
        urlSb.append("api/submitLogin");
        Map<String, Object> params=new HashMap<>();
        params.put("appKey", logKey);
        params.put("source", 1);
        params.put("userId",userId);
        params.put("advChannel", advChannel);
        params.put("advSubChannel", getSubChannel());
        mergeMap(ctx,urlSb.toString(),params);
    }

    public static void enterGame(Context ctx, SubmitExtraDataParams data){
        if("0".equals(logOpen)){
            return;
        }
        String gameZoneId = data.getServerId();
        String roleId = data.getRoleId();
        String userId = result.getUserId();
        String roleName = data.getRoleName();
        String guildName = data.getSociety();
        String gameZoneName = data.getServerName();
        int level=0;
        int roleVIPLevel=0;
        // Parsing runs in order. If the level parses but the VIP level does not, the level keeps
        // its value and the VIP level stays 0; for example, "12" and "" give 12 and 0.
        try{
            level = Integer.parseInt(data.getRoleLevel());
            roleVIPLevel = Integer.parseInt(data.getRoleVIPLevel());
        }catch (Exception e){
        }
        StringBuffer urlSb= new StringBuffer(logUrl);
        urlSb.append("api/submitEntergame");
        Map<String, Object> params=new HashMap<>();
        params.put("appKey",logKey);
        params.put("source",1);
        params.put("advChannel",advChannel);
        params.put("advSubChannel", getSubChannel());
        params.put("userId",userId);
        params.put("gameZoneId",gameZoneId);
        params.put("roleId",roleId);
        params.put("roleName",roleName);
        params.put("vipLevel",roleVIPLevel);
        params.put("guildName",guildName);
        params.put("thirdGameZoneName",gameZoneName);
        params.put("level",level);
        // This request sends submitType as a String, while uploadUser puts the raw value.
        params.put("submitType",String.valueOf(data.getSubmitType()));
        mergeMap(ctx,urlSb.toString(),params);

        // Both VIP lookups are started right after the report and run on their own, so the static
        // VIP fields update later.
        queryVipInfo(roleId);

        getVipInfo(gameZoneId,roleId);
    }

    public static void uploadUser(Context ctx, SubmitExtraDataParams data) {
        if("0".equals(logOpen)){
            return;
        }
        String gameZoneId = data.getServerId();
        String roleId = data.getRoleId();
        int level=0;
        int roleVIPLevel=0;
        int roleBalance = 0;
        // Each parse depends on the ones before it: one failure leaves that value and every later
        // one at 0, and only a message is printed.
        try {
            level = Integer.parseInt(data.getRoleLevel());
            roleVIPLevel = Integer.parseInt(data.getRoleVIPLevel());
            roleBalance = Integer.parseInt(data.getRoleBalance());
        } catch (Exception e) {
            System.out.println("uploadUser param parse fail: " + e.getMessage());
        }
        // Depends on result having been set by an earlier login.
        String userId = result.getUserId();
        String roleName = data.getRoleName();
        String guildName = data.getSociety();
        String gameZoneName = data.getServerName();
        StringBuffer urlSb = new StringBuffer(logUrl);
        urlSb.append("api/reportRoleInfo");
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", logKey);
        params.put("source", 1);
        params.put("advChannel",advChannel);
        params.put("advSubChannel", getSubChannel());
        params.put("userId",userId);
        params.put("roleId",roleId);
        params.put("roleName",roleName);
        params.put("roleBalance", roleBalance);
        params.put("level",level);
        params.put("vipLevel", roleVIPLevel);
        params.put("guildName",guildName);
        // The server id is sent as thirdGameZoneId, which mergeMapNewSign includes in the sign.
        params.put("thirdGameZoneId",gameZoneId);
        params.put("thirdGameZoneName",gameZoneName);
        params.put("submitType",data.getSubmitType());
        mergeMapNewSign(ctx,urlSb.toString(),params);
    }

    /**
     * Asks the server whether a role has VIP status. The sign is an MD5 of advChannel, appKey,
     * roleId and logSecret in that order.
     */
    public static void queryVipInfo(String roleId){
        try {
            StringBuffer urlSb= new StringBuffer(logUrl);
            urlSb.append("api/selectRoleVipStatus");
            Map<String,Object> map=new HashMap<>();
            map.put("appKey",logKey);
            map.put("advChannel",advChannel);
            map.put("roleId",roleId);

            StringBuffer md5Str = new StringBuffer();
            md5Str.append(map.get("advChannel"));
            md5Str.append(map.get("appKey"));
            md5Str.append(map.get("roleId"));
            md5Str.append(logSecret);
            map.put("sign",CryptogramUtil.encryptMD5(md5Str.toString()));

            HttpConnectionUtil.asyncConnect(urlSb.toString(), map, HttpConnectionUtil.HttpMethod.POST,
                    null,new HttpConnectionUtil.HttpConnectionCallback() {
                        @Override
                        public void onFault() {
                            isVip=false;
                        }

                        @Override
                        public void onComplete(String content, Object args) {
                            try {
                                JSONObject jsonObject=new JSONObject(content);
                                if(jsonObject.optInt("code")==200){
                                    JSONObject dataObj=jsonObject.optJSONObject("data");
                                    // A missing status reads as false.
                                    isVip=dataObj.optBoolean("status");
                                    // vipUrl is updated only when status is true; otherwise it
                                    // keeps its earlier value.
                                    if(isVip){
                                        vipUrl=dataObj.optString("url");
                                    }
                                }else {
                                    isVip=false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                isVip=false;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches VIP details for a role in a zone. userId comes from UserManager rather than the
     * stored login result, and the sign joins userId, appKey, roleId, gameZoneId and logSecret
     * before hashing.
     */
    public static void getVipInfo(String gameZoneId,String roleId){
        try {
            StringBuffer urlSb= new StringBuffer(logUrl);
            urlSb.append("api/getVipStatus");
            Map<String,Object> map=new HashMap<>();
            map.put("userId",UserManager.getInstance().getUserId());
            map.put("appKey",logKey);
            map.put("roleId",roleId);
            map.put("gameZoneId",gameZoneId);

            StringBuffer md5Str = new StringBuffer();
            md5Str.append(map.get("userId"));
            md5Str.append(map.get("appKey"));
            md5Str.append(map.get("roleId"));
            md5Str.append(map.get("gameZoneId"));
            md5Str.append(logSecret);
            map.put("sign",CryptogramUtil.encryptMD5(md5Str.toString()));

            HttpConnectionUtil.asyncConnect(urlSb.toString(), map, HttpConnectionUtil.HttpMethod.POST,
                    null,new HttpConnectionUtil.HttpConnectionCallback() {
                        @Override
                        public void onFault() {
                            vipInfo=null;
                        }

                        @Override
                        public void onComplete(String content, Object args) {
                            try {
                                JSONObject jsonObject=new JSONObject(content);
                                if(jsonObject.optInt("code")==200){
                                    JSONObject dataObj=jsonObject.optJSONObject("data");
                                    // Each successful response replaces vipInfo with a new object.
                                    // A non-200 code, a failed connection or a JSON error sets it
                                    // to null.
                                    vipInfo = new CustomerServiceVipInfo();
                                    vipInfo.setVip(dataObj.optBoolean("is_vip"));
                                    vipInfo.setVipLevel(dataObj.optString("vip_level"));
                                    vipInfo.setVipPotential(dataObj.optString("potential"));
                                }else {
                                    vipInfo=null;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                vipInfo=null;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
