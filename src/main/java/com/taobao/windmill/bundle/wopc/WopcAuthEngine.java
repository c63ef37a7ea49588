/*
 * Authorizes WOPC API calls made by mini-app pages and decides whether each call needs the user's
 * consent. checkAuth checks a per-appKey license list, which is fetched once and kept in
 * LicenseCache, to see whether an API or scope is licensed and whether consent is required.
 * authorize then lets a call through when a cached token and stored grant flags allow it.
 * Otherwise it queues the call in pendingCallbacks under its scope and appKey, so only the first
 * call for that key shows a dialog or sends a request. Local scopes use a simple confirm dialog
 * and store the choice per device. Other scopes fetch auth info, show a custom dialog and create
 * or change an access token in the background, storing the choice per user. Every queued call then
 * gets dispatch on grant or sendEvent on error or cancel.
 */
package com.taobao.windmill.bundle.wopc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.analyzer.PageNameResolver;
import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.PrefsUtils;
import com.taobao.windmill.bundle.container.utils.SwitchUtils;
import com.taobao.windmill.bundle.wopc.common.ApiType;
import com.taobao.windmill.bundle.wopc.common.WopcError;
import com.taobao.windmill.bundle.wopc.model.License;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.Scope;
import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;
import com.taobao.windmill.bundle.wopc.model.WopcAuthInfo;
import com.taobao.windmill.bundle.wopc.model.WopcOpenLinkAuthInfo;
import com.taobao.windmill.service.AccountService;
import com.taobao.windmill.service.IconProvider;
import com.taobao.windmill.service.ImageLoader2;
import com.taobao.windmill.service.AppInfoProvider.Result;
import com.taobao.windmill.service.UtTracker;

import app.network.AuthChangeRequest;
import app.network.AuthChangeRequest.AuthChangeParams;
import app.network.AuthCreateRequest;
import app.network.AuthCreateRequest.AuthCreateParams;
import app.network.LicenseCache;
import app.network.LicenseParser;
import app.network.LicenseRequest;
import app.network.LicenseRequest.LicenseParams;
import app.network.OpenLinkAuthInfoRequest;
import app.network.OpenLinkAuthInfoRequest.OpenLinkAuthParams;
import app.network.WopcHost;
import app.network.WopcTokenCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WopcAuthEngine {

    /**
     * Calls waiting for one consent outcome, keyed by scopeName concatenated with the appKey
     * (scope "userInfo" and appKey "123" give "userInfo123"). Each add, drain and remove runs
     * under the WopcAuthEngine.class monitor, which the synchronized blocks and the static
     * synchronized notifyAuthError all share. An entry lives from the first queued call until a
     * grant, cancel or error drains it.
     */
    private static Map<String, List<WopcHost>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Refusal shape used by checkAuth, which builds its own instance per call. granted and
     * authRequired stay false, and errorCode, errorMsg and source are set before each return.
     */
    private static AuthResult errorResult = new AuthResult(null, false, false);

    /**
     * Reports its outcome only through the call, with dispatch to run it or sendEvent to fail it;
     * it never returns a value. The checks run in this order: missing appKey, then a valid cached
     * token plus a stored boolean grant, then a stored denial, then a stored local grant. Only
     * after these does it queue the call and prompt.
     */
    public static void authorize(final WopcApiCall call, final String scopeName, final boolean userAgreed) {
        final String appKey = call.getCallName();
        if (TextUtils.isEmpty(appKey)) {
            call.sendEvent(WopcError.ErrorType.NO_APP_KEY.errorCode, WopcError.ErrorType.NO_APP_KEY.errorMsg);
            LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + call.getCallName() + " >>> " + WopcError.ErrorType.NO_APP_KEY.toJson().toJSONString());
            JSONObject params = new JSONObject();
            params.put("name", call.fullApiName());
            AnalyzerReporter.reporter.log(PageNameResolver.resolve(call.getContext()), "authorize", "USER_AUTH",
                    LogStatus.ERROR, WopcError.ErrorType.NO_APP_KEY.errorCode, WopcError.ErrorType.NO_APP_KEY.errorMsg, params);
            return;
        }
        if (TextUtils.isEmpty(scopeName) && TextUtils.isEmpty(appKey)) {
            call.sendEvent(WopcError.ErrorType.NO_LICENSE.errorCode, WopcError.ErrorType.NO_LICENSE.errorMsg);
            LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + call.getCallName() + " >>> " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
            JSONObject params = new JSONObject();
            params.put("name", call.fullApiName());
            AnalyzerReporter.reporter.log(PageNameResolver.resolve(call.getContext()), "authorize", "USER_AUTH",
                    LogStatus.ERROR, WopcError.ErrorType.NO_APP_KEY.errorCode, WopcError.ErrorType.NO_APP_KEY.errorMsg, params);
            return;
        }

        // When no license list or scope is cached, isLocalScope returns true. The flag also picks
        // the preference key: local keys leave out the user id, so a local choice applies to every
        // account on the device.
        boolean localAuth = isLocalScope(scopeName, appKey);
        WopcAccessToken token = WopcTokenCache.getToken(call.getCallName());
        // This fast path needs a usable cached token for the appKey and a boolean true, read with
        // getBoolean, under the auth key. It logs success after dispatching.
        if (token != null && !token.isFailure() && PrefsUtils.getBoolean(call.getContext(), buildAuthKey(scopeName, appKey, localAuth), false)) {
            call.dispatch(call);
            JSONObject params = new JSONObject();
            params.put("name", call.fullApiName());
            AnalyzerReporter.reporter.log(PageNameResolver.resolve(call.getContext()), "authorize", "USER_AUTH",
                    LogStatus.SUCCESS, params);
            return;
        }
        // A stored "false" comes from an earlier cancel in either dialog. It rejects the call at
        // once with USER_CANCEL and shows no dialog. Passing userAgreed=true skips this check, so
        // the user is asked again.
        if (!userAgreed && TextUtils.equals("false", PrefsUtils.getString2(call.getContext(), buildAuthKey(scopeName, appKey, localAuth), ""))) {
            call.sendEvent(WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg);
            LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + call.getCallName() + " >>> " + WopcError.ErrorType.USER_CANCEL.toJson().toJSONString());
            JSONObject params = new JSONObject();
            params.put("name", call.fullApiName());
            AnalyzerReporter.reporter.log(PageNameResolver.resolve(call.getContext()), "authorize", "USER_AUTH",
                    LogStatus.ERROR, WopcError.ErrorType.USER_CANCEL.errorCode, "用户已取消并不再提醒", params);
            return;
        }
        // A local scope granted before runs without any token. A non-local scope with a stored
        // "true" but no valid cached token falls through to a new prompt.
        if (localAuth && TextUtils.equals("true", PrefsUtils.getString2(call.getContext(), buildAuthKey(scopeName, appKey, localAuth), ""))) {
            call.dispatch(call);
            JSONObject params = new JSONObject();
            params.put("name", call.fullApiName());
            AnalyzerReporter.reporter.log(PageNameResolver.resolve(call.getContext()), "authorize", "USER_AUTH",
                    LogStatus.SUCCESS, params);
            return;
        }

        List<WopcHost> callbacks;
        boolean joined;
        // Joining and creating happen under one lock, so two concurrent calls for the same key
        // cannot both create a list and both prompt. A call that joins a non-empty list just
        // waits; the first call's dialog or request resolves it.
        synchronized (WopcAuthEngine.class) {
            callbacks = pendingCallbacks.get(scopeName + call.getCallName());
            joined = callbacks != null && !callbacks.isEmpty();
            if (joined) {
                callbacks.add(call);
            } else {
                callbacks = new ArrayList<>();
                callbacks.add(call);
                pendingCallbacks.put(scopeName + call.getCallName(), callbacks);
            }
        }
        if (!joined) {

            // The local dialog is posted to the main looper so it is built and shown on the UI
            // thread.
            if (localAuth) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLicenseDialog(call, scopeName);
                    }
                });
            } else if (call.getContext() instanceof Activity) {
                // The auth info request runs synchronously on the calling thread before the dialog
                // is posted. The context is used both as an Activity and as a WindmillContext.
                OpenLinkAuthParams params = new OpenLinkAuthParams(call.getCallName(), ((WindmillContext) call.getContext()).getAppId(), scopeName);
                final Result result = new OpenLinkAuthInfoRequest(params).execute();
                if (result != null && result.success) {
                    JSONObject utParams = new JSONObject();
                    utParams.put("appKey", appKey);
                    utParams.put("scope", scopeName);
                    ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth_info", "wml_success", "", utParams.toJSONString());
                    // A successful response with null data is treated as an auth-info network
                    // error for every queued call.
                    if (result.data != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showAuthDialog(call, (WopcAuthInfo) result.data, scopeName);
                            }
                        });
                    } else {
                        notifyAuthError(scopeName, appKey, WopcError.ErrorType.AUTHINFO_NET_ERROR.errorCode, WopcError.ErrorType.AUTHINFO_NET_ERROR.errorMsg);
                        JSONObject paramsLog = new JSONObject();
                        paramsLog.put("name", call.fullApiName());
                        AnalyzerReporter.reporter.log(PageNameResolver.resolve(call.getContext()), "authorize", "AUTHINOF_REQUEST",
                                LogStatus.ERROR, WopcError.ErrorType.AUTHINFO_NET_ERROR.errorCode, "data为空", paramsLog);
                    }
                } else {
                    // A null result has no code or message of its own, so the AUTHINFO_NET_ERROR
                    // pair is used for both the tracker report and the queued calls.
                    String errorCode = result != null ? result.errorCode : WopcError.ErrorType.AUTHINFO_NET_ERROR.errorCode;
                    String errorMessage = result != null ? result.errorMessage : WopcError.ErrorType.AUTHINFO_NET_ERROR.errorMsg;
                    JSONObject utParams = new JSONObject();
                    utParams.put("appKey", appKey);
                    utParams.put("scope", scopeName);
                    ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth_info", errorCode, errorMessage, utParams.toJSONString());
                    notifyAuthError(scopeName, appKey, errorCode, errorMessage);
                    JSONObject paramsLog = new JSONObject();
                    paramsLog.put("name", call.fullApiName());
                    AnalyzerReporter.reporter.log(PageNameResolver.resolve(call.getContext()), "authorize", "AUTHINOF_REQUEST",
                            LogStatus.ERROR, errorCode, errorMessage, paramsLog);
                }
            } else {
                // Without an Activity context no dialog can be shown, so every queued call for
                // this key fails with COMMON_ERROR.
                notifyAuthError(scopeName, appKey, WopcError.ErrorType.COMMON_ERROR.errorCode, WopcError.ErrorType.COMMON_ERROR.errorMsg);
            }
        }
    }

    /**
     * Needs the license list for the appKey and the named scope to be cached; the prompt text is
     * the app name followed by the scope's authDesc. If either is missing, the queued calls fail
     * with COMMON_ERROR and no dialog appears.
     */
    private static void showLicenseDialog(final WopcApiCall call, final String scopeName) {
        final LicenseList licenseList = LicenseCache.getLicense(call.getCallName());
        if (licenseList != null) {
            final Scope scope = licenseList.getScope(scopeName);
            if (scope != null) {
                final AlertDialog alertDialog = new AlertDialog.Builder(call.getContext())
                        .setMessage("允许" + ((WindmillContext) call.getContext()).getAppInfo().appInfo.appName + scope.authDesc)
                        .setPositiveButton(R.string.wml_core_grant, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Grant dispatches and removes every call queued under this key,
                                // including calls that joined after the dialog was posted. It then
                                // stores "true" under the local key so the check in authorize lets
                                // later calls through without asking.
                                synchronized (WopcAuthEngine.class) {
                                    List<WopcHost> callbacks = pendingCallbacks.get(scopeName + call.getCallName());
                                    if (callbacks != null) {
                                        Iterator<WopcHost> iterator = callbacks.iterator();
                                        while (iterator.hasNext()) {
                                            WopcHost item = iterator.next();
                                            item.dispatch(item);
                                            iterator.remove();
                                        }
                                        pendingCallbacks.remove(scopeName + call.getCallName());
                                    }
                                }
                                PrefsUtils.putString2(call.getContext(), buildAuthKey(scopeName, call.getCallName(), true), "true");
                            }

                        }).setNegativeButton(R.string.wml_core_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel fails every queued call and stores "false" under the
                                // local key. Later authorize calls with userAgreed false are then
                                // rejected without a prompt.
                                notifyAuthError(scopeName, call.getCallName(), WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg);
                                PrefsUtils.putString2(call.getContext(), buildAuthKey(scopeName, call.getCallName(), true), "false");
                            }
                        }).create();
                // No listener runs when the dialog is dismissed without a button. Making it
                // non-cancelable keeps the back key from closing it and leaving the queued calls
                // unresolved.
                alertDialog.setCancelable(false);
                alertDialog.show();
                return;
            }
        }
        notifyAuthError(scopeName, call.getCallName(), WopcError.ErrorType.COMMON_ERROR.errorCode, WopcError.ErrorType.COMMON_ERROR.errorMsg);
    }

    private static void showAuthDialog(final WopcApiCall call, WopcAuthInfo authInfo, final String scope) {
        // A finishing Activity cannot host a dialog, so the queued calls fail right away instead
        // of waiting on a prompt that never shows.
        if (call.getContext() instanceof Activity && ((Activity) call.getContext()).isFinishing()) {
            notifyAuthError(scope, call.getCallName(), WopcError.ErrorType.COMMON_ERROR.errorCode, WopcError.ErrorType.COMMON_ERROR.errorMsg);
            return;
        }

        View view = View.inflate(call.getContext(), R.layout.wml_auth_dialog, null);
        AlertDialog alertDialog = new AlertDialog.Builder(call.getContext(), R.style.wml_wopc_dialog).create();
        bindAuthDialog(call, alertDialog, view, authInfo, scope, call.getCallName(), true);
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The custom view is set after show(), once the AlertDialog has its own window content, so
        // the inflated layout replaces it.
        alertDialog.getWindow().setContentView(view);
        DisplayMetrics density = new DisplayMetrics();
        WindowManager wm = (WindowManager) call.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(density);
        // The size is 308 by 376 density-independent units turned into pixels. At density 3.0 that
        // is 924 by 1128 pixels.
        alertDialog.getWindow().setLayout((int) (308 * density.density), (int) (376 * density.density));
    }

    /**
     * Static synchronized, so it locks WopcAuthEngine.class like the other queue code and can be
     * called from dialog clicks and from the token task. Each queued call gets sendEvent and is
     * removed, then the key is dropped. If no entry exists for the key, nothing happens.
     */
    private static synchronized void notifyAuthError(String scope, String appKey, String errorCode, String errorMsg) {
        List<WopcHost> callbacks = pendingCallbacks.get(scope + appKey);
        if (callbacks != null) {
            Iterator<WopcHost> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                WopcHost item = iterator.next();
                item.sendEvent(errorCode, errorMsg);
                LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + item.getCallName() + " >>> " + errorCode);
                iterator.remove();
            }
            pendingCallbacks.remove(scope + appKey);
        }
    }

    /**
     * Fills the consent dialog's views from mAuthInfo, or from the cached license scope when
     * mAuthInfo is null. Button listeners are attached only when hasButton is true.
     */
    private static void bindAuthDialog(final WopcApiCall call, final AlertDialog dialog, View view, final WopcAuthInfo mAuthInfo, final String scope,
                                       final String appKey, boolean hasButton) {
        View cancelButton = view.findViewById(R.id.open_auth_btn_cancel);
        View grantButton = view.findViewById(R.id.open_auth_btn_grant);
        Drawable iconDrawable = null;

        IconProvider mAuthIconProvider = ServiceLocator.get(IconProvider.class);
        if (mAuthIconProvider != null) {
            iconDrawable = mAuthIconProvider.getIcon(call.getContext());
        }
        // The IconProvider drawable, if one is registered and returns non-null, replaces the grant
        // button's background.
        if (iconDrawable != null) {
            grantButton.setBackgroundDrawable(iconDrawable);
        }

        TextView seeMoreButton = (TextView) view.findViewById(R.id.open_auth_see_more_btn);
        // Only open-link auth info gets a protocol link. It uses protocolName, or a fixed default
        // label when the name is empty. Other auth info hides the link with INVISIBLE, which keeps
        // its space in the layout.
        if (mAuthInfo instanceof WopcOpenLinkAuthInfo) {
            if (TextUtils.isEmpty(((WopcOpenLinkAuthInfo) mAuthInfo).protocolName)) {
                seeMoreButton.setText(call.getContext().getString(R.string.wml_core_xuzhi, "查看各项协议"));
            } else {
                seeMoreButton.setText(call.getContext().getString(R.string.wml_core_xuzhi, ((WopcOpenLinkAuthInfo) mAuthInfo).protocolName));
            }
        } else {
            seeMoreButton.setVisibility(View.INVISIBLE);
        }

        if (hasButton) {
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Cancel stores "false" under the per-user key (isLocal false). So a denial of
                    // a non-local scope applies only to the current account.
                    if (id == R.id.open_auth_btn_cancel) {
                        notifyAuthError(scope, appKey, WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg);
                        PrefsUtils.putString2(v.getContext(), buildAuthKey(scope, appKey, false), "false");
                        JSONObject params = new JSONObject();
                        params.put("name", call.fullApiName());
                        AnalyzerReporter.reporter.log(PageNameResolver.resolve(call.getContext()), "authorize", "USER_AUTH",
                                LogStatus.ERROR, WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg, params);
                    } else if (id == R.id.open_auth_btn_grant) {
                        // The dialog is dismissed right after this call. The token result reaches
                        // the queued calls later, from the background task.
                        requestToken(v.getContext(), call, scope, appKey);
                    } else if (id == R.id.open_auth_see_more_btn) {
                        // Returning early keeps the consent dialog open behind the protocol page,
                        // so the user can still grant or cancel.
                        showAuthPopWindow(v.getContext(), mAuthInfo);
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            };
            cancelButton.setOnClickListener(clickListener);
            grantButton.setOnClickListener(clickListener);
            seeMoreButton.setOnClickListener(clickListener);
        }

        ImageView appIconView = (ImageView) view.findViewById(R.id.open_auth_app_icon);
        TextView appNameView = (TextView) view.findViewById(R.id.open_auth_grant_title);
        ViewGroup detailScopeLayout = (ViewGroup) view.findViewById(R.id.open_auth_desc_layout);

        //load icon
        String iconUrl = ((WindmillContext) view.getContext()).getAppInfo().appInfo.appLogo;
        ImageLoader2 mImageLoader2 = ServiceLocator.get(ImageLoader2.class);
        mImageLoader2.loadInto(appIconView, iconUrl, null);

        appNameView.setText("请允许[" + ((WindmillContext) view.getContext()).getAppInfo().appInfo.appName + "]进行以下操作:");
        // With no auth info, at most one description row is added, taken from the cached license
        // scope. Otherwise each authHint entry becomes one row through toString. A null authHint
        // returns here and leaves the description area empty.
        if (mAuthInfo == null) {
            LicenseList licenseList = LicenseCache.getLicense(call.getCallName());
            if (licenseList != null) {
                Scope mScope = licenseList.getScope(scope);
                if (mScope != null) {
                    ViewGroup authItemLayout = (ViewGroup) View.inflate(call.getContext(), R.layout.wml_auth_desc_text, null);
                    TextView textView = (TextView) authItemLayout.findViewById(R.id.open_auth_desc);
                    textView.setText(mScope.authDesc);
                    detailScopeLayout.addView(authItemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        } else {
            if (mAuthInfo.authHint == null) {
                return;
            }
            for (Object item : mAuthInfo.authHint) {
                ViewGroup authItemLayout = (ViewGroup) View.inflate(call.getContext(), R.layout.wml_auth_desc_text, null);
                TextView textView = (TextView) authItemLayout.findViewById(R.id.open_auth_desc);
                textView.setText(item.toString());
                detailScopeLayout.addView(authItemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    /**
     * Shows a full-screen, non-cancelable dialog with a web view of the protocol page. It uses the
     * open-link protocolUrl, or a fixed page for any other auth info type. Only the return button
     * closes it.
     */
    @SuppressLint("NewApi")
    public static void showAuthPopWindow(Context context, WopcAuthInfo mAuthInfo) {
        View view = View.inflate(context, R.layout.wml_auth_pop_window, null);
        TextView returnButton = (TextView) view.findViewById(R.id.open_auth_desc_cancel_btn);
        WVUCWebView webView = (WVUCWebView) view.findViewById(R.id.open_auth_webview);
        if (mAuthInfo instanceof WopcOpenLinkAuthInfo) {
            webView.loadUrl(((WopcOpenLinkAuthInfo) mAuthInfo).protocolUrl);
        } else {
            webView.loadUrl("http://www.platform.example/market/photo/topsq.php");
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.wml_wopc_dialog).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        // -1 is the value of MATCH_PARENT, so the dialog window fills the screen in both
        // directions.
        alertDialog.getWindow().setLayout(-1, -1);

        returnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.open_auth_desc_cancel_btn) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }

            }
        });
    }


    /**
     * Runs the token request on an AsyncTask worker thread. With a usable cached token it asks to
     * add the scope to that token; otherwise it asks for a new token for this scope. Either way
     * the queued calls are resolved from that worker thread.
     */
    private static void requestToken(final Context context, final WopcApiCall call, final String scope, final String appKey) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Result tokenResult = null;
                WopcAccessToken token = WopcTokenCache.getToken(appKey);
                if (token != null && !token.isFailure()) {
                    JSONObject scopeInfo = new JSONObject();
                    scopeInfo.put(scope, true);
                    // The change request sends a JSON object mapping the scope to true, such as
                    // {"userInfo":true}, with the cached access token. If the change fails, token
                    // is set to null so the failure branch below runs.
                    AuthChangeParams changeParams = new AuthChangeParams(scopeInfo.toJSONString(), token.accessToken);
                    tokenResult = new AuthChangeRequest(changeParams).execute();
                    if (tokenResult == null || !tokenResult.success) {
                        token = null;
                    }
                } else {
                    // The create request sends the scope as a one-item JSON array, such as
                    // ["userInfo"]. The new token is kept only when the request succeeds.
                    JSONArray scopeArray = new JSONArray();
                    scopeArray.add(scope);
                    AuthCreateParams tokenParams = new AuthCreateParams(appKey, scopeArray.toJSONString());
                    tokenResult = new AuthCreateRequest(tokenParams).execute();
                    if (tokenResult != null && tokenResult.success) {
                        token = (WopcAccessToken) tokenResult.data;
                    }
                }

                JSONObject utParams = new JSONObject();
                utParams.put("appKey", appKey);
                utParams.put("scope", scope);
                // This success report is sent before the outcome is checked. The failure branch
                // sends a second report with the real code.
                ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth_token", "wml_success", "", utParams.toJSONString());
                // On the change path token is the cached one, or null if the change failed. On the
                // create path it is the newly returned token, or null if creation failed.
                if (token != null && !TextUtils.isEmpty(token.accessToken)) {
                    // The token is cached before the queued calls run, so their own checks, and
                    // later authorize calls, can find it.
                    WopcTokenCache.putToken(appKey, token);
                    synchronized (WopcAuthEngine.class) {
                        List<WopcHost> callbacks = pendingCallbacks.get(scope + appKey);
                        if (callbacks != null) {
                            Iterator<WopcHost> iterator = callbacks.iterator();
                            while (iterator.hasNext()) {
                                WopcHost item = iterator.next();
                                item.dispatch(item);
                                JSONObject params = new JSONObject();
                                params.put("name", call.fullApiName());
                                AnalyzerReporter.reporter.log(PageNameResolver.resolve(context), "authorize", "USER_AUTH",
                                        LogStatus.SUCCESS, params);
                                iterator.remove();
                            }
                            pendingCallbacks.remove(scope + appKey);
                        }
                    }

                    // Stores "true" under the per-user key (isLocal false), which the preference
                    // checks in authorize read for this account.
                    PrefsUtils.putString2(context, buildAuthKey(scope, appKey, false), "true");
                } else {
                    // A null result carries no code or message, so the TOKEN_NET_ERROR pair is
                    // used for the report, the queued calls and the log.
                    String errorCode = tokenResult != null ? tokenResult.errorCode : WopcError.ErrorType.TOKEN_NET_ERROR.errorCode;
                    String errorMessage = tokenResult != null ? tokenResult.errorMessage : WopcError.ErrorType.TOKEN_NET_ERROR.errorMsg;
                    JSONObject utParamsError = new JSONObject();
                    utParamsError.put("appKey", appKey);
                    utParamsError.put("scope", scope);
                    ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth_token", errorCode, errorMessage, utParamsError.toJSONString());
                    notifyAuthError(scope, appKey, errorCode, errorMessage);
                    JSONObject paramsLog = new JSONObject();
                    paramsLog.put("name", call.fullApiName());
                    AnalyzerReporter.reporter.log(PageNameResolver.resolve(context), "authorize", "TOKEN_REQUEST",
                            LogStatus.ERROR, errorCode, errorMessage, paramsLog);
                    LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + errorCode);
                }
                return null;
            }
        }.execute();

    }


    /**
     * 判断scope是否授权
     */
    public static AuthResult checkAuth(String apiName, String scopeName, WopcApiCall call) {
        // Every return creates a new AuthResult, so callers may change it freely. A cached license
        // list is consulted first; without one the list is fetched synchronously on the calling
        // thread.
        AuthResult errorResult = new AuthResult(null, false, false);
        boolean result = false;
        String appKey = call.getCallName();

        // The switch is checked before any input, so while it is on every API is allowed with no
        // consent step and no license lookup.
        if (SwitchUtils.isCloseAuth()) {
            return new AuthResult(null, true, false);
        }

        // Rejects only when both names are empty; either one alone is enough to continue.
        if (TextUtils.isEmpty(apiName) && TextUtils.isEmpty(scopeName)) {
            errorResult.errorCode = WopcError.ErrorType.UNSUPPORTED_API.errorCode;
            errorResult.errorMsg = apiName + WopcError.ErrorType.UNSUPPORTED_API.errorMsg;
            LogUtils.logDebug("[WopcAuthEngine]", apiName + " " + scopeName + " " + WopcError.ErrorType.UNSUPPORTED_API.toJson().toJSONString());
            errorResult.source = "API_AUTH";
            return errorResult;
        }

        if (TextUtils.isEmpty(appKey)) {
            errorResult.errorCode = WopcError.ErrorType.NO_APP_KEY.errorCode;
            errorResult.errorMsg = apiName + WopcError.ErrorType.NO_APP_KEY.errorMsg;
            LogUtils.logDebug("[WopcAuthEngine]", apiName + " " + scopeName + " " + WopcError.ErrorType.NO_APP_KEY.toJson().toJSONString());
            errorResult.source = "API_AUTH";
            return errorResult;
        }

        // An exact license, looked up by the api type name and apiName, wins and supplies its own
        // scope and auth flag. Failing that, a licensed scope is allowed and needs consent unless
        // the call is HTTP. For example, an HTTP call whose scope is licensed gets granted true
        // and authRequired false.
        if (LicenseCache.hasLicense(appKey)) {
            LicenseList licenseList = LicenseCache.getLicense(appKey);
            String apiType = LicenseParser.getApiTypeName(call.apiType);
            if (licenseList.containsLicense(apiType, apiName)) {
                License license = licenseList.getLicense(apiType, apiName);
                return new AuthResult(license.scopeName, true, license.auth);
            }
            if (licenseList.containsScope(scopeName)) {
                return new AuthResult(scopeName, true, call.apiType != ApiType.HTTP);
            } else {
                JSONObject params = new JSONObject();
                params.put("appKey", appKey);
                params.put("action", apiName);
                params.put("scope", scopeName);
                ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth", WopcError.ErrorType.NO_LICENSE.errorCode, WopcError.ErrorType.NO_LICENSE.errorMsg, params.toJSONString());
                errorResult.errorCode = WopcError.ErrorType.NO_LICENSE.errorCode;
                errorResult.errorMsg = apiName + WopcError.ErrorType.NO_LICENSE.errorMsg;
                LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + apiName + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
                errorResult.source = "API_AUTH";
                return errorResult;
            }
        } else {
            String apiType = LicenseParser.getApiTypeName(call.apiType);
            LicenseParams uParams = new LicenseParams(appKey);
            Result licenseResult = new LicenseRequest(uParams).execute();
            // Only a successful response reaches the license checks. A null result or success
            // false goes to the LICENSES_REQUEST branch below.
            if (licenseResult != null && licenseResult.success) {
                JSONObject utParams = new JSONObject();
                utParams.put("appKey", appKey);
                ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth", "wml_success", "", utParams.toJSONString());
                LicenseList licenseList = (LicenseList) licenseResult.data;
                if (licenseList != null) {
                    if (!licenseList.isEmpty()) {
                        // Only non-empty lists are cached. The matching below follows the same
                        // order as the cached path above.
                        LicenseCache.putLicense(appKey, licenseList);
                        if (licenseList.containsLicense(apiType, apiName)) {
                            License license = licenseList.getLicense(apiType, apiName);
                            return new AuthResult(license.scopeName, true, license.auth);
                        }
                        if (licenseList.containsScope(scopeName)) {
                            boolean auth = call.apiType != ApiType.HTTP ? true : false;
                            return new AuthResult(scopeName, true, auth);
                        } else {
                            JSONObject params = new JSONObject();
                            params.put("appKey", appKey);
                            params.put("action", apiName);
                            params.put("scope", scopeName);
                            ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth", WopcError.ErrorType.NO_LICENSE.errorCode, WopcError.ErrorType.NO_LICENSE.errorMsg, params.toJSONString());
                            errorResult.errorCode = WopcError.ErrorType.NO_LICENSE.errorCode;
                            errorResult.errorMsg = apiName + WopcError.ErrorType.NO_LICENSE.errorMsg;
                            LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + apiName + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
                            errorResult.source = "API_AUTH";
                            return errorResult;
                        }
                    } else {
                        // A successful response with an empty list is refused with NO_LICENSE and
                        // is not cached, so the next check fetches again.
                        JSONObject params = new JSONObject();
                        params.put("appKey", appKey);
                        params.put("action", apiName);
                        params.put("scope", scopeName);
                        ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth", WopcError.ErrorType.NO_LICENSE.errorCode, WopcError.ErrorType.NO_LICENSE.errorMsg, params.toJSONString());
                        errorResult.errorCode = WopcError.ErrorType.NO_LICENSE.errorCode;
                        errorResult.errorMsg = apiName + WopcError.ErrorType.NO_LICENSE.errorMsg;
                        LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + apiName + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
                        errorResult.source = "API_AUTH";
                        return errorResult;
                    }
                } else {
                    JSONObject params = new JSONObject();
                    params.put("appKey", appKey);
                    params.put("action", apiName);
                    params.put("scope", scopeName);
                    ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth", WopcError.ErrorType.NO_LICENSE.errorCode, WopcError.ErrorType.NO_LICENSE.errorMsg, params.toJSONString());
                    errorResult.errorCode = WopcError.ErrorType.NO_LICENSE.errorCode;
                    errorResult.errorMsg = apiName + WopcError.ErrorType.NO_LICENSE.errorMsg;
                    LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + appKey + " >>> " + apiName + " " + WopcError.ErrorType.NO_LICENSE.toJson().toJSONString());
                    errorResult.source = "API_AUTH";
                    return errorResult;
                }
            } else {
                // A null result falls back to LICENSE_NET_ERROR. granted is result, which is still
                // false at this point. The LICENSES_REQUEST source lets callers tell a fetch
                // failure from an API_AUTH refusal.
                String errorCode = licenseResult != null ? licenseResult.errorCode : WopcError.ErrorType.LICENSE_NET_ERROR.errorCode;
                String errorMessage = licenseResult != null ? licenseResult.errorMessage : WopcError.ErrorType.LICENSE_NET_ERROR.errorMsg;
                JSONObject utParamsError = new JSONObject();
                utParamsError.put("appKey", appKey);
                ServiceLocator.get(UtTracker.class).reportResult("Windmill", "auth", errorCode, errorMessage, utParamsError.toJSONString());
                LogUtils.logDebug("[WopcAuthEngine]", "appKey: " + appKey + " >>> JsAPIService error");
                AuthResult authResult = new AuthResult(null, result, false);
                authResult.errorCode = errorCode;
                authResult.errorMsg = errorMessage;
                authResult.source = "LICENSES_REQUEST";
                return authResult;
            }
        }
    }

    /**
     * Returns the cached list when there is one, or fetches it synchronously. A fetched empty list
     * is returned but not cached, so it is fetched again next time. It returns null when the
     * request fails or carries no data.
     */
    public static LicenseList loadLicenseList(String appKey) {
        if (LicenseCache.hasLicense(appKey)) {
            return LicenseCache.getLicense(appKey);
        }

        LicenseParams uParams = new LicenseParams(appKey);
        Result licenseResult = new LicenseRequest(uParams).execute();
        if (licenseResult != null && licenseResult.success) {
            LicenseList licenseList = (LicenseList) licenseResult.data;
            if (licenseList != null) {
                if (!licenseList.isEmpty()) {
                    LicenseCache.putLicense(appKey, licenseList);
                }
                return licenseList;
            }
        }
        return null;
    }


    /**
     * For example, scope "userInfo", appKey "123" and user id "42" give "wopc_auth_userInfo12342"
     * when not local, and "wopc_auth_userInfo123" when local. Non-local keys depend on
     * AccountService returning the current user id.
     */
    public static String buildAuthKey(String scopeName, String appKey, boolean isLocal) {
        return "wopc_auth_" + scopeName + appKey + (isLocal ? "" : ServiceLocator.get(AccountService.class).getUserId());
    }

    /**
     * Returns true unless a cached license list has this scope. So before a license list is
     * cached, every scope counts as local and uses the simple dialog and device-wide keys.
     */
    public static boolean isLocalScope(String scopeName, String appKey) {
        LicenseList licenseList = LicenseCache.getLicense(appKey);
        if (licenseList != null) {
            Scope scope = licenseList.getScope(scopeName);
            if (scope != null) {
                return scope.isLocal();
            }
        }
        return true;
    }

    /**
     * granted says whether the API may be used at all, and authRequired whether authorize must get
     * consent first. The three error fields are set only when a call is refused or the license
     * fetch fails.
     */
    public static class AuthResult {
        public boolean granted;
        public boolean authRequired;
        public String scopeName;
        public String errorCode;
        public String errorMsg;
        public String source;

        public AuthResult(String scopeName, boolean granted, boolean authRequired) {
            this.granted = granted;
            this.scopeName = scopeName;
            this.authRequired = authRequired;
        }
    }
}
