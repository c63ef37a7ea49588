/*
 * Bridges JSON-string requests from a plugin layer to AliPrivacyManager permission calls and
 * reports every outcome back to an IPluginCallback as a map. Each public method parses its
 * parameter string with string2Json and converts type strings through AuthConverter. It then calls
 * AliPrivacyManager and routes the outcome into callbackOnSuccess or callbackOnError, which add
 * "message" and "ret" keys. The three return codes are fixed at construction and shared by all
 * paths. openAuthSettings can chain a permission dialog into openSettings when the dialog yields
 * no usable status.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthCallback;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacyext.AliPrivacyManager;
import com.alibaba.wireless.aliprivacyext.AuthConverter;

import privacy.OpenSettingsListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCore {
    public static final String ACTION_OPEN_SETTINGS = "open_settings";
    public static final String ACTION_REQUEST_AUTH = "alert_auth";
    public static final String TIPS_PARAM_ERR = "参数异常";
    public static final String TIPS_FAILED = "调用失败";
    public static final String TIPS_SUCCESS = "调用成功";
    public static final String TIPS_NOT_SUPPORT = "不支持的类型";

    /**
     * Return codes chosen by the caller; each result map carries one of these under "ret" unless
     * that code is empty.
     */
    public final String retSuccess;
    public final String retParamErr;
    public final String retFailed;

    public PluginCore(String retSuccess, String retParamErr, String retFailed) {
        this.retSuccess = retSuccess;
        this.retParamErr = retParamErr;
        this.retFailed = retFailed;
    }

    /**
     * 打开设置频道，如果是新手权限的时候，会先试图打开申请权限对话框，如果失败，则打开权限设置
     *
     * @param context      Context可能是一个Activity或者Application，不做区分
     * @param paramJson    json参数，可包含键值：type, disableRequestAuth
     * @param callback 回调函数
     */
    public void openAuthSettings(Context context, String paramJson, IPluginCallback callback) {
        // A null string and malformed JSON both give null here, so either is reported as a
        // parameter error before any permission call.
        JSONObject jsonObject = string2Json(paramJson);
        if (jsonObject == null) {
            callbackOnError(callback, retParamErr, TIPS_PARAM_ERR, null);
        } else {
            final String type = jsonObject.optString("type");
            // A missing key counts as false, so the request dialog is tried unless the caller
            // explicitly sets disableRequestAuth to true.
            boolean doRequestAuth = !jsonObject.optBoolean("disableRequestAuth", false);
            if (doRequestAuth) {
                try {
                    // An ApException from this statement is caught below and reported as an
                    // unsupported type with retParamErr.
                    AliPrivacyManager.getInstance().requestAuth(context, AuthConverter.toAuthType(type), new AuthCallback() {
                        @Override
                        public void onResult(int code, AuthType authType, AuthStatus status) {
                            // Code 3 takes the status branch; any other code falls back to opening
                            // the settings page.
                            if (code == 3) {
                                // FIRST_TIME_OR_NEVER_AGAIN also falls back to settings. Other
                                // statuses are reported at once, e.g. {"action":"open_settings",
                                // <type>: result code, "message":..., "ret": retSuccess}.
                                if (status == AuthStatus.FIRST_TIME_OR_NEVER_AGAIN) {
                                    openSettings(context, callback, type);
                                } else {
                                    Map<String, Object> extra = new HashMap<>(1);
                                    extra.put("action", ACTION_OPEN_SETTINGS);
                                    extra.put(type, AuthConverter.toResultCode(status));
                                    callbackOnSuccess(callback, retSuccess, "申请授权弹框成功", extra);
                                }
                            } else {
                                openSettings(context, callback, type);
                            }
                        }
                    });
                } catch (ApException e) {
                    callbackOnError(callback, retParamErr, TIPS_NOT_SUPPORT, null);
                }
            } else {
                // With the dialog disabled, settings are opened directly.
                openSettings(context, callback, type);
            }
        }
    }


    /**
     * 根据参数获取权限状态，参数为Json对象。
     *
     * @param context      上下文
     * @param paramJson    携带参数包含 types: []
     * @param callback 回调函数
     */
    public void requestAuthStatus(Context context, String paramJson, IPluginCallback callback) {
        JSONObject jsonObject = string2Json(paramJson);
        if (jsonObject == null) {
            callbackOnError(callback, retParamErr, TIPS_PARAM_ERR, null);
        } else {
            // optJSONArray gives null when the key is missing or not an array, which the next
            // check reports as a parameter error.
            JSONArray types = jsonObject.optJSONArray("types");
            if (types == null || types.length() <= 0) {
                callbackOnError(callback, retParamErr, TIPS_PARAM_ERR, null);
            } else if (!(context instanceof Activity)) {
                callbackOnError(callback, retFailed, TIPS_FAILED, null);
            } else {
                try {
                    // Keys are the raw type strings, so types ["a","b"] yields {"a": codeA, "b":
                    // codeB} plus message and ret, and duplicate entries collapse into one key.
                    Map<String, Object> ret = new HashMap<>(2);
                    for (int i = 0; i < types.length(); i++) {
                        String type = types.optString(i);
                        AuthType authType = AuthConverter.toAuthType(type);
                        ret.put(type, AuthConverter.toResultCode(AliPrivacyManager.getInstance().getAuthStatus((Activity) context, authType)));
                    }
                    callbackOnSuccess(callback, retSuccess, TIPS_SUCCESS, ret);
                } catch (ApException e) {
                    callbackOnError(callback, retParamErr, TIPS_NOT_SUPPORT, null);
                }
            }
        }
    }

    /**
     * 申请某个权限
     *
     * @param context      上下文
     * @param paramJson    json对象，包含键值type
     * @param callback 回调
     */
    public void requestAuth(Context context, String paramJson, IPluginCallback callback) {
        JSONObject jsonObject = string2Json(paramJson);
        if (jsonObject == null) {
            callbackOnError(callback, retParamErr, TIPS_PARAM_ERR, null);
        } else {
            final String type = jsonObject.optString("type");
            try {
                AliPrivacyManager.getInstance().requestAuth(context, AuthConverter.toAuthType(type), new AuthCallback() {
                    @Override
                    public void onResult(int code, AuthType authType, AuthStatus status) {
                        // Unlike openAuthSettings, a code other than 3 is an error with retFailed
                        // and no fallback to settings.
                        if (code == 3) {
                            Map<String, Object> extra = new HashMap<>(1);
                            extra.put(type, AuthConverter.toResultCode(status));
                            callbackOnSuccess(callback, retSuccess, TIPS_SUCCESS, extra);
                        } else {
                            callbackOnError(callback, retFailed, "无法弹出申请授权对话框", null);
                        }
                    }
                });
            } catch (ApException e) {
                callbackOnError(callback, retParamErr, TIPS_NOT_SUPPORT, null);
            }
        }
    }

    /**
     * Calls requestAuth with an OpenSettingsListener instead of an AuthCallback; success reports
     * only the open_settings action, and failure reports retParamErr with TIPS_FAILED.
     */
    private void openSettings(Context context, IPluginCallback callback, final String type) {
        try {
            AliPrivacyManager.getInstance().requestAuth(context, AuthConverter.toAuthType(type), new OpenSettingsListener() {
                @Override
                public void onOpenSuccess(Intent intent) {
                    Map<String, Object> extra = new HashMap<>(1);
                    extra.put("action", ACTION_OPEN_SETTINGS);
                    callbackOnSuccess(callback, retSuccess, TIPS_SUCCESS, extra);
                }

                @Override
                public void onOpenFailed(Exception e, Intent intent) {
                    callbackOnError(callback, retParamErr, TIPS_FAILED, null);
                }
            });
        } catch (ApException e) {
            // Here the exception's own message becomes the callback message, unlike the public
            // methods, which use TIPS_NOT_SUPPORT.
            callbackOnError(callback, retParamErr, e.getMessage(), null);
        }
    }

    /**
     * Returns null for null or unparseable input and never throws; every caller treats null as a
     * parameter error.
     */
    private JSONObject string2Json(String paramJson) {
        JSONObject json = null;
        if (paramJson != null) {
            try {
                json = new JSONObject(paramJson);
            } catch (JSONException e) {
                // invalid json yields null
            }
        }
        return json;
    }

    /**
     * Copies extra first, so "message" and "ret" overwrite any extra keys with those names; an
     * empty message or code is left out, and a null callback drops the result silently.
     */
    private void callbackOnSuccess(IPluginCallback callback, String code, String message, Map<String, Object> extra) {
        Map<String, Object> result = new HashMap<>(2);
        if (extra != null) {
            result.putAll(extra);
        }
        if (!TextUtils.isEmpty(message)) {
            result.put("message", message);
        }
        if (!TextUtils.isEmpty(code)) {
            result.put("ret", code);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Same map layout as callbackOnSuccess, but delivered through onError.
     */
    private void callbackOnError(IPluginCallback callback, String code, String message, Map<String, Object> extra) {
        Map<String, Object> result = new HashMap<>(2);
        if (extra != null) {
            result.putAll(extra);
        }
        if (!TextUtils.isEmpty(message)) {
            result.put("message", message);
        }
        if (!TextUtils.isEmpty(code)) {
            result.put("ret", code);
        }
        if (callback != null) {
            callback.onError(result);
        }
    }
}
