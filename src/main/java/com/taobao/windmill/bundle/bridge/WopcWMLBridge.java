/*
 * Exposes a JS bridge module of open-platform calls keyed by the _app_key argument. It stores and
 * reads a session key, reports which authorization scopes are granted, runs an authorization
 * check, and guides the user to system settings for a permission. Session keys live in SkeyCache.
 * Per-scope grants are read from and written to preferences under keys built by
 * WopcAuthEngine.buildAuthKey. Remote scopes are rechecked with the server on an AsyncTask using
 * the token from WopcTokenCache. Outcomes go back through the BridgeCallback as success, onFail or
 * onStatus; on the AsyncTask paths that call happens on the background thread.
 */
package com.taobao.windmill.bundle.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.PrefsUtils;
import com.taobao.windmill.bundle.container.utils.SwitchUtils;
import com.taobao.windmill.bundle.wopc.WopcAuthEngine;
import com.taobao.windmill.bundle.wopc.WopcApiCall;
import com.taobao.windmill.bundle.wopc.common.WopcError.ErrorType;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.Scope;
import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.AppInfoProvider;

import app.network.AuthCheckRequest;
import app.network.LicenseChecker;
import app.network.SkeyCache;
import app.network.WopcCall;
import app.network.WopcTokenCache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 开放型场景API
 */
public class WopcWMLBridge extends JSBridge {

    public static final String MODULE_NAME = "wopc";

    /**
     * Static, so one set is shared by all instances and cleared whenever any instance is
     * destroyed. It is never assigned in this class, hence the null check in onDestroy.
     */
    public static Set<String> mCheckAuthCache;

    /**
     * Checks run in a fixed order. Null arguments give PARAM_ERROR, a missing app key gives
     * NO_APP_KEY, and an empty skey gives PARAM_ERROR. Only then is the key stored, with an empty
     * string as the success result.
     */
    @JSBridgeMethod(isSync = true)
    public void setSessionKey(Map<String,Object> arguments, BridgeCallback callback) {

        if(arguments == null) {
            callback.onFail( ErrorType.PARAM_ERROR.toJson());
            return;
        }
        String appKey = (String)arguments.get("_app_key");
        String sessionKey = (String)arguments.get("skey");

        if(TextUtils.isEmpty(appKey)) {
            callback.onFail(ErrorType.NO_APP_KEY.toJson());
            LogUtils.logDebug("setSessionKey","appKey为空");
            return;
        }

        if(TextUtils.isEmpty(sessionKey)) {
            callback.onFail( ErrorType.PARAM_ERROR.toJson());
            LogUtils.logDebug("setSessionKey","sessionKey为空");
            return;
        }
        SkeyCache.putSkey(appKey,sessionKey);
        callback.success((Object) "");
    }

    /**
     * A missing session key is not an error: the result is then an empty object instead of one
     * holding skey.
     */
    @JSBridgeMethod(isSync = true)
    public void getSessionKey(Map<String,Object> arguments, BridgeCallback callback){
        if(arguments == null) {
            callback.onFail( ErrorType.PARAM_ERROR.toJson());
            return;
        }
        String appKey = (String)arguments.get("_app_key");
        if(TextUtils.isEmpty(appKey)) {
            callback.onFail( ErrorType.NO_APP_KEY.toJson());
            LogUtils.logDebug("getSessionKey","appKey为空");
            return;
        }

        JSONObject ret = new JSONObject();
        String sessionKey = SkeyCache.getSkey(appKey);
        if(!TextUtils.isEmpty(sessionKey)){
            ret.put("skey",sessionKey);
        }

        callback.success(ret);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mCheckAuthCache != null) {
            mCheckAuthCache.clear();
        }
    }

    /**
     * An empty app key succeeds at once with an empty authSetting instead of failing. Otherwise
     * the result arrives only when the settings page broadcasts it, so the receiver is registered
     * before navigating there. The context must be a WindmillContext for the navigation cast to
     * succeed.
     */
    @JSBridgeMethod
    public void openSetting(Map<String,Object> arguments, final BridgeCallback callback){
        final String appKey = (String)arguments.get("_app_key");
        if(TextUtils.isEmpty(appKey)) {
            JSONObject result = new JSONObject();
            result.put("authSetting",new JSONObject());
            callback.success(result);
            LogUtils.logDebug("authorize","appKey为空");
            return;
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String currScope = intent.getStringExtra("scope");
                String currKey = intent.getStringExtra("appkey");
                // Broadcasts for other app keys are ignored and leave the receiver registered. The
                // first matching one answers the callback and unregisters the receiver, so it
                // answers only once.
                if(TextUtils.equals(appKey,currKey)) {
                    JSONObject scope;
                    // A missing or empty scope extra is reported as an empty authSetting object.
                    if(!TextUtils.isEmpty(currScope)) {
                        scope = JSONObject.parseObject(currScope);
                    }else {
                        scope = new JSONObject();
                    }
                    JSONObject ret = new JSONObject();
                    ret.put("authSetting",scope);
                    callback.success(ret);
                    LocalBroadcastManager.getInstance(callback.getContext()).unregisterReceiver(this);
                }
            }
        };
        LocalBroadcastManager.getInstance(callback.getContext()).registerReceiver(receiver, new IntentFilter("ACTION_OPEN_SETTINGS"));
        ((WindmillContext)callback.getContext()).getRouter().navigateToWithType("native://wml/authorizeSettings", WMLAppManifest.PageType.NATIVE);
    }

    /**
     * Builds authSetting from stored grants. For scopes that are not local, it then either forces
     * them to false or asks the server and takes its answer. The license list is loaded on the
     * calling thread, and a null list fails with LICENSE_NET_ERROR.
     */
    @JSBridgeMethod
    public void getSetting(Map<String,Object> arguments, final BridgeCallback callback) {

        if(arguments == null) {
            callback.onFail( ErrorType.PARAM_ERROR.toJson());
            return;
        }

        final JSONObject result = new JSONObject();
        final String appKey = (String) arguments.get("_app_key");
        if(TextUtils.isEmpty(appKey)) {
            result.put("authSetting", new JSONObject());
            callback.success(result);
            LogUtils.logDebug("authorize", "appKey为空");
            return;
        }

        LicenseList licenseList = WopcAuthEngine.loadLicenseList(appKey);
        if(licenseList == null) {
            callback.onFail(ErrorType.LICENSE_NET_ERROR.toJson());
            return;
        }

        final JSONObject scopeMap = new JSONObject();
        final JSONArray remoteScopeArray = new JSONArray();

        Collection<Scope> scopes = licenseList.getScopes();
        if (scopes != null) {
            for (Scope scope : scopes) {
                // An empty stored value means no decision was recorded, so the scope is left out
                // of the result. Boolean.valueOf turns any string other than true, ignoring case,
                // into false.
                String value = PrefsUtils.getString2(callback.getContext(), WopcAuthEngine.buildAuthKey(scope.scopeName,appKey,scope.isLocal()), "");
                if(TextUtils.isEmpty(value)){
                    continue;
                }
                // Local scopes are answered from preferences alone; remote ones are also collected
                // for the server check below.
                if(scope.isLocal()) {
                    scopeMap.put(scope.scopeName, Boolean.valueOf(value));
                    continue;
                }
                scopeMap.put(scope.scopeName, Boolean.valueOf(value));
                remoteScopeArray.add(scope.scopeName);
            }
        }

        // With no remote scope to verify, the stored values are final and no network call is made.
        if(remoteScopeArray.isEmpty()) {
            result.put("authSetting",scopeMap);
            callback.success(result);
            return;
        }

        final WopcAccessToken accessToken = WopcTokenCache.getToken(appKey);
        // Without a usable token, every remote scope is reported as false even if stored as true;
        // local entries keep their stored values.
        if(accessToken == null || accessToken.isFailure()) {
            for(Object currScope : remoteScopeArray) {
                scopeMap.put((String)currScope,Boolean.valueOf(false));
            }
            result.put("authSetting",scopeMap);
            callback.success(result);
            return;
        }

        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                AuthCheckRequest.AuthCheckParams authParams = new AuthCheckRequest.AuthCheckParams(appKey,remoteScopeArray.toJSONString(),accessToken.accessToken);
                AppInfoProvider.Result checkResult = new AuthCheckRequest(authParams).execute();
                // If the check fails but returns a result, LicenseChecker handles the error code
                // and the api field of data, and every remote scope is reported as false. A null
                // result returns the stored values unchanged.
                if(checkResult == null || !checkResult.success) {
                    if(checkResult != null){
                        LicenseChecker.handleAuthError(callback.getContext(),appKey,checkResult.errorCode, checkResult.data != null ? ((JSONObject)checkResult.data).getString("api") : "");
                        for(Object scopeName : remoteScopeArray){
                            scopeMap.put((String)scopeName,Boolean.valueOf(false));
                        }
                        result.put("authSetting",scopeMap);
                        callback.success(result);
                    }else{
                        result.put("authSetting",scopeMap);
                        callback.success(result);
                    }
                    return null;
                }

                // Each server answer is written back under its non-local auth key, then merged
                // over scopeMap. Example: scope A stored as true and a server reply of A false
                // stores false and reports A as false.
                if(checkResult.data != null){
                    for(String scheme : ((JSONObject) checkResult.data).keySet()){
                        PrefsUtils.putString2(callback.getContext(),WopcAuthEngine.buildAuthKey(scheme,appKey,false),String.valueOf(((JSONObject) checkResult.data).getBooleanValue(scheme)));
                    }
                    scopeMap.putAll((Map<? extends String, ? extends Boolean>) checkResult.data);

                    result.put("authSetting",scopeMap);
                    callback.success(result);
                }else{
                    result.put("authSetting",scopeMap);
                    callback.success(result);
                }

                return null;
            }
        }.execute();

    }


    /**
     * Null arguments fail with PARAM_ERROR, but an empty app key or a closed auth switch succeeds
     * with true without any check.
     */
    @JSBridgeMethod
    public void authorize(final Map<String,Object> arguments, final BridgeCallback callback) {

        if(arguments == null){
            callback.onFail( ErrorType.PARAM_ERROR.toJson());
            return;
        }

        final String appKey = (String) arguments.get("_app_key");
        if(TextUtils.isEmpty(appKey)) {
            callback.success(true);
            LogUtils.logDebug("authorize", "appKey为空");
            return;
        }

        if(SwitchUtils.isCloseAuth()) {
            callback.success(true);
            return;
        }

        // Adapts the callback for WopcAuthEngine. dispatch reports success with an empty object,
        // and sendEvent reports NO_PERMISSION with the given code and message.
        final WopcApiCall apiCall = new WopcApiCall(appKey) {

            @Override
            public Context getContext() {
                return callback.getContext();
            }

            @Override
            public void dispatch(WopcCall wopcCall) {
                callback.success(new JSONObject());
            }

            @Override
            public void sendEvent(String code, String msg) {
                Map<String,Object> map = new HashMap<>();
                map.put("code",code);
                map.put("message",msg);
                callback.onStatus(Status.NO_PERMISSION,map);
            }
        };


        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                // Runs the check off the calling thread with the scope argument. If granted and
                // authorization is required, it hands over to WopcAuthEngine.authorize, passing
                // apiCall. If granted without that, it succeeds at once. Otherwise NO_PERMISSION
                // carries the check's error code and message.
                WopcAuthEngine.AuthResult authResult = WopcAuthEngine.checkAuth(null,(String)arguments.get("scope"),apiCall);
                if(authResult.granted) {
                    if(authResult.authRequired) {
                        WopcAuthEngine.authorize(apiCall,authResult.scopeName,true);
                    }else {
                        callback.success(new JSONObject());
                        return null;
                    }
                    return null;
                }
                Map<String,Object> map = new HashMap<>();
                map.put("code",authResult.errorCode);
                map.put("message",authResult.errorMsg);
                callback.onStatus(com.taobao.windmill.module.base.Status.NO_PERMISSION,map);
                return null;
            }
        }.execute();
    }

    /**
     * An empty authType fails with PARAM_ERR and a message naming the parameter. The dialog needs
     * an Activity context; any other context gets FAILED with COMMON_ERROR.
     */
    @JSBridgeMethod
    public void showAuthGuide(Map<String,Object> arguments, final BridgeCallback callback){
        String authType = (String)arguments.get("authType");
        if(TextUtils.isEmpty(authType)) {
            JSONObject json = ErrorType.PARAM_ERROR.toJson();
            json.put("message","参数错误: authType");
            callback.onStatus(Status.PARAM_ERR,json);
            LogUtils.logDebug("showAuthGuide", "authType为空");
            return;
        }
        if(callback != null && callback.getContext() instanceof  Activity) {
            String message = "";
            String[] permissions = new String[1];
            // Maps authType to a display label, with LBS and LBSSERVICE sharing one. SHORTCUT,
            // SELFSTARTING, BACKGROUNDER and unknown types keep an empty label, so they end in
            // PARAM_ERR below without a dialog.
            switch (authType){
                case "ADDRESSBOOK":
                    message = "通讯录";
                    permissions = new String[]{ "android.permission.READ_CONTACTS","android.permission.WRITE_CONTACTS"};
                    break;
                case "CAMERA":
                    message = "相机";
                    permissions[0] = "android.permission.CAMERA";
                    break;
                case "LBS":
                case "LBSSERVICE":
                    message = "地理位置";
                    permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION"};
                    break;
                case "MICROPHONE":
                    message = "录音麦克风";
                    permissions[0] = "android.permission.RECORD_AUDIO";
                    break;
                case "PHOTO":
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};
                    message = "照片相册";
                    break;
                case "NOTIFICATION":
                    message = "通知栏";
                    break;
                case "SHORTCUT":
                    message = "";
                    permissions = new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT","com.android.launcher.permission.UNINSTALL_SHORTCUT"};
                    break;
                case "SELFSTARTING":
                    message = "";
                    break;
                case "BACKGROUNDER":
                    message = "";
                    break;
                    default:
                        break;
            }

            // The callback is answered only from a button press, not when the dialog is shown.
            if(!TextUtils.isEmpty(message)) {
                String showMessage = "开启"+message+"权限";
                new AlertDialog.Builder(callback.getContext())
                        .setMessage(showMessage)
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details screen in system settings. Success is
                                // reported once startActivity returns. An exception, such as no
                                // activity handling the intent, is reported as FAILED with
                                // COMMON_ERROR.
                                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                localIntent.setData(Uri.fromParts("package",callback.getContext().getPackageName(), null));
                                try {
                                    callback.getContext().startActivity(localIntent);
                                    if(callback != null){
                                        callback.success((Object) Status.SUCCESS);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(callback != null){
                                        callback.onStatus(Status.FAILED,ErrorType.COMMON_ERROR.toJson());
                                    }
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel reports USER_CANCELED with the USER_CANCEL error body.
                                if(callback != null){
                                    callback.onStatus(Status.USER_CANCELED,ErrorType.USER_CANCEL.toJson());
                                }
                            }
                        }).create().show();
            }else{
                callback.onStatus(Status.PARAM_ERR,ErrorType.PARAM_ERROR.toJson());
                LogUtils.logDebug("showAuthGuide", "authType为空");
            }
        }else if(callback != null){
            callback.onStatus(Status.FAILED,ErrorType.COMMON_ERROR.toJson());
        }
    }
}
