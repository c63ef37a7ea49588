/*
 * Handles a request to open another mini app. It reads the target appId, envVersion, path,
 * extraData and version from params, asks the server through NavSafeInfoRequest whether the jump
 * is allowed, then shows a confirmation dialog. If the user agrees, it launches the target as a
 * windmill openlink intent for result with request code 12131, and falls back to WMLActivity if
 * that launch throws. Results reach the callback as onData(true) or as onMessage codes: -1 no
 * permission, -2 null params or missing server info, -3 missing appId or version, -4 user cancel,
 * or the server's ret code. checkAuth runs in the opened activity and returns extraData by
 * finishing with RESULT_OK.
 */
package com.taobao.windmill.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.container.common.ContainerCallback;
import com.taobao.windmill.bundle.network.request.safe.NavSafeInfoModel;
import com.taobao.windmill.bundle.network.request.safe.NavSafeInfoParams;
import com.taobao.windmill.bundle.network.request.safe.NavSafeInfoRequest;

import app.network.ResultListener;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class SafeNavigator implements AuthService {

    @Override
    public void requestAuth(final Context context, String appId, Map<String, Object> params, final ContainerCallback<Boolean> callback) {
        // A null params map is reported as -2 at the end of this method, and a missing appId as
        // -3.
        if (params != null) {
            if (params.containsKey("appId")) {
                String targetAppId = (String) params.get("appId");
                String envVersion = "0";
                // envVersion maps "trial" and "develop" to "1"; "release", any other value and an
                // absent key give "0".
                if (params.containsKey("envVersion")) {
                    String v = (String) params.get("envVersion");
                    if (TextUtils.equals(v, "release")) {
                        envVersion = "0";
                    } else if(TextUtils.equals(v, "trial")) {
                        envVersion = "1";
                    } else if(TextUtils.equals(v, "develop")) {
                        envVersion = "1";
                    } else {
                        envVersion = "0";
                    }
                }
                String path = "";
                if (params.containsKey("path")) {
                    path = (String) params.get("path");
                }
                String frameType = null;
                if (params.containsKey("frameType")) {
                    frameType = (String) params.get("frameType");
                }
                // extraData stays an Object here and is cast to Serializable only when it is put
                // in the Bundle.
                final Object extraData = params.containsKey("extraData") ? params.get("extraData") : null;
                String version = "";
                // version is required only for non-release targets: for example, envVersion
                // "trial" with no version ends here with -3 and no request is sent.
                if (params.containsKey("version")) {
                    version = (String) params.get("version");
                } else {
                    if (!TextUtils.equals(envVersion, "0")) {
                        if (callback != null) {
                            callback.onMessage("-3", "预览版本需要填写version");
                        }
                        return;
                    }
                }
                final String finalPath = path;

                // The request carries both the caller's appId argument and the target id taken
                // from params.
                NavSafeInfoParams appInfo = new NavSafeInfoParams(appId, targetAppId, envVersion, version);

                NavSafeInfoRequest request = new NavSafeInfoRequest(appInfo, new ResultListener<NavSafeInfoModel>() {
                    @Override
                    public void onError(MtopResponse mtopResponse) {
                        if (callback != null) {
                            // A null response still calls back, with an empty code and message.
                            if (mtopResponse != null) {
                                callback.onMessage(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                            } else {
                                callback.onMessage("", "");
                            }
                        }
                    }

                    @Override
                    public void onResult(final NavSafeInfoModel navSafeInfoModel) {
                        // safe must parse as "true", case-insensitively; any other value, or a
                        // null model, gives -1.
                        if (navSafeInfoModel != null && Boolean.parseBoolean(navSafeInfoModel.safe)) {
                            // Both fields are needed, the name for the prompt and the URL as the
                            // launch target; missing either gives -2.
                            if (!TextUtils.isEmpty(navSafeInfoModel.appName) && !TextUtils.isEmpty(navSafeInfoModel.appUrl)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("即将打开["+navSafeInfoModel.appName+"]");
                                AlertDialog dlg = builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri.Builder builder = Uri.parse(navSafeInfoModel.appUrl).buildUpon();
                                        // path is appended as the _wml_path query parameter and
                                        // encoded, so path "pages/a" becomes _wml_path=pages%2Fa.
                                        if (!TextUtils.isEmpty(finalPath)) {
                                            builder.appendQueryParameter("_wml_path", finalPath);
                                        }
                                        String orgUrl = builder.build().toString();
                                        // With a non-Activity context nothing is launched and no
                                        // callback fires after the user allows.
                                        if (context instanceof Activity) {
                                            if (extraData != null) {
                                                Bundle bundle = new Bundle();
                                                // The result intent built in checkAuth uses the same
                                                // _wml_extra_data key.
                                                bundle.putSerializable("_wml_extra_data", (Serializable) extraData);

                                                Intent intent = new Intent();
                                                intent.putExtra("orgUrl", orgUrl);
                                                intent.putExtra("wmlNavRequestKey", 12131);
                                                // The URL keeps its query and fragment but gets the
                                                // windmill scheme, a fixed authority and the
                                                // openlink path, while orgUrl keeps the original;
                                                // setPackage limits resolution to this app.
                                                Uri navUri = Uri.parse(orgUrl).buildUpon()
                                                        .scheme("windmill")
                                                        .authority("wml.cn")
                                                        .path("openlink/windmill.htm").build();
                                                intent.setData(navUri);
                                                intent.putExtras(bundle);
                                                intent.setPackage(context.getPackageName());
                                                try {
                                                    ((Activity) context).startActivityForResult(intent, 12131);
                                                } catch (Throwable ex) {
                                                    // If the launch throws, the intent is aimed
                                                    // explicitly at WMLActivity with the original URL as
                                                    // its data; a second failure propagates.
                                                    intent.setData(Uri.parse(orgUrl));
                                                    intent.setClass(context, WMLActivity.class);
                                                    ((Activity) context).startActivityForResult(intent, 12131);
                                                }
                                            } else {
                                                // Same launch without the extras bundle.
                                                Intent intent = new Intent();
                                                intent.putExtra("orgUrl", orgUrl);
                                                intent.putExtra("wmlNavRequestKey", 12131);
                                                Uri navUri = Uri.parse(orgUrl).buildUpon()
                                                        .scheme("windmill")
                                                        .authority("wml.cn")
                                                        .path("openlink/windmill.htm").build();
                                                intent.setData(navUri);
                                                intent.setPackage(context.getPackageName());
                                                try {
                                                    ((Activity) context).startActivityForResult(intent, 12131);
                                                }catch (Exception e){
                                                    intent.setData(Uri.parse(orgUrl));
                                                    intent.setClass(context, WMLActivity.class);
                                                    ((Activity) context).startActivityForResult(intent, 12131);
                                                }
                                            }
                                            // onData(true) is sent once the launch is attempted,
                                            // before any result comes back from the opened page.
                                            if (callback != null) {
                                                callback.onData(true);
                                            }
                                        }
                                    }
                                }).
                                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancelling the dialog reports -4.
                                                if (callback != null) {
                                                    callback.onMessage("-4", "User Canceled");
                                                }
                                            }
                                        })
                                        .create();
                                dlg.show();
                                try {
                                    // The message view is looked up only after show(), when the
                                    // dialog's content exists; long app names are then cut to two
                                    // lines with an ellipsis.
                                    View view = dlg.findViewById(android.R.id.message);
                                    if (view != null && view instanceof TextView) {
                                        ((TextView) view).setMaxLines(2);
                                        ((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
                                    }
                                } catch (Exception e) {
                                    // A failure to style the message is only logged, and the
                                    // dialog stays shown.
                                    Log.e("", "favorShop: ", e);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onMessage("-2", "服务端错误，缺少必要信息");
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onMessage("-1", "No Permission");
                            }
                        }
                    }
                });
                request.send();
            } else {
                if (callback != null) {
                    callback.onMessage("-3", "appId 缺失");
                }
            }
        } else {
            if (callback != null) {
                callback.onMessage("-2", "Param为空");
            }
        }
    }

    @Override
    public boolean checkAuth(Context context, Map<String, Object> params) {
        boolean result = false;
        // extraData from params becomes the result payload.
        final Object extraData = params.containsKey("extraData") ? params.get("extraData") : null;
        // Only an Activity started with wmlNavRequestKey 12131, as the intents from requestAuth
        // are, sets RESULT_OK with _wml_extra_data, finishes itself and reports true; any other
        // context returns false and nothing changes.
        if (context instanceof  Activity
            && ((Activity) context).getIntent().getIntExtra("wmlNavRequestKey",0) == 12131) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("_wml_extra_data", (Serializable) extraData);
            intent.putExtras(bundle);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
            result = true;
        }
        return result;
    }
}
