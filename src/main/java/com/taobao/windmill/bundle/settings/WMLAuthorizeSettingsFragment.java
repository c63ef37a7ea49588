/*
 * Shows a mini-app's per-scope authorization switches and keeps stored preference values, the
 * server and local listeners in step. onCreateView builds a nav bar from a copy of the page's
 * window config. onViewCreated then starts an AsyncTask that loads the license list, renders a row
 * plus divider for each scope that has a stored value, and asks the server to confirm remote
 * scopes stored as "true". Taps flip the shared scopeValues map and set scopeChanged. syncScopes,
 * run on back and on stop, creates, changes or clears the access token, writes the results back to
 * preferences, and on back sends the final values as a local broadcast.
 */
package com.taobao.windmill.bundle.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.PrefsUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.wopc.WopcAuthEngine;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.Scope;
import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.AppInfoProvider;
import com.taobao.windmill.service.NavigatorBar2;

import app.network.AppHost;
import app.network.AccessTokenInvalidRequest;
import app.network.AuthChangeRequest;
import app.network.AuthCheckRequest;
import app.network.AuthCreateRequest;
import app.network.LicenseCache;
import app.network.LicenseChecker;
import app.network.WopcTokenCache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>Desc: 小程序授权设置页</p>
 */

public class WMLAuthorizeSettingsFragment extends WMLBaseFragment implements View.OnClickListener{

    public static final String AUTHORIZE_SETTINGS_URL = "native://wml/authorizeSettings";

    /**
     * Action of the local broadcast sent by broadcastScopeSettings, which carries the extras
     * "scope" (JSON of name to boolean) and "appkey".
     */
    public static final String OPEN_SETTINGS_ACTION = "ACTION_OPEN_SETTINGS";

    private static final String TAG = "WMLAuthorizeSettingsFra";

    private ViewGroup settingsContainer;

    private TextView contentText;

    private AppInfoModel appModel;
    private Context context;

    /**
     * Set only by onClick and cleared by syncScopes, so it gates whether any network sync happens.
     */
    private boolean scopeChanged;//权限是否修改过
    /**
     * Scope name to stored string, usually "true" or "false" but possibly "expired" or null;
     * filled when rows render and by applyScopeValues, flipped by onClick, read by syncRemote.
     */
    private Map<String, String> scopeValues = new HashMap<>();//权限的启禁用信息

    private NavigatorBar2 bridge;
    private WMLNavBar navBar;

    public WMLAuthorizeSettingsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Cached for the fragment's whole life; every license guard and request below reads
        // appModel.appInfo.
        this.appModel = getHostActivity().getAppInfo();
        /*获取内容view*/
        View contentLayout = inflater.inflate(R.layout.wml_authorize_activity_layout, container, false);
        /*获取设置布局*/
        settingsContainer = (ViewGroup) contentLayout.findViewById(R.id.container);
        /*内容描述*/
        contentText = (TextView) contentLayout.findViewById(R.id.wml_content);

        /*取出原先的windows配置*/
        AppConfigModel.WindowModel windowModel = pageModel.getWindow();
        // Stays null when the page has no window config, and the nav bar is then configured with a
        // null window model.
        AppConfigModel.WindowModel windowModelProxy = null;
        if(windowModel != null) {
            // Writing navigationBarForceEnable to a copy leaves the page's own WindowModel
            // unchanged while still forcing the bar on for this page.
            windowModelProxy = new AppConfigModel.WindowModel();
            copyWindowConfig(windowModel, windowModelProxy);

            /*强制设置navigationBarForceEnable=true*/
            windowModelProxy.navigationBarForceEnable = true;
        }

        bridge = ServiceLocator.getService(NavigatorBar2.class);
        ViewGroup containerView = (ViewGroup) inflater.inflate(R.layout.wml_page_layout, container, false);
        navBar = (WMLNavBar) containerView.findViewById(R.id.navigatorBar);
        navBar.setPageConfig(this.appModel, windowModelProxy, pageModel);
        // The cast requires the host activity to implement AppHost, otherwise it throws
        // ClassCastException.
        bridge.attachBar(navBar, (AppHost) getHostActivity());
        // The settings layout goes inside the page layout that holds the nav bar, and that outer
        // view is what this method returns.
        containerView.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //如果标题栏非沉浸式，那么需要设置边距
        if(windowModel != null && !windowModel.translucent) {
            // Found inside settingsContainer, so the description text is a child of the container;
            // applyScopeValues depends on it being the single child before the scope rows.
            View layout = settingsContainer.findViewById(R.id.wml_content);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }
        // Tells the bar which view is the page content beneath it.
        navBar.setContainerView(contentLayout);
        return containerView;
    }

    @Override
    public FrameTitleBar createFrame() {
        // Returns the bar built in onCreateView, so it is null if called before that.
        return navBar;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        if (getHostActivity() == null) {
            return;
        }

        navBar.applyConfig();
        /*返回*/
        navBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getHostActivity() != null && getHostActivity().getRouter() != null) {
                    // After a pop or finish, syncScopes(true) still runs and broadcasts; it clears
                    // scopeChanged, so the later onStop sync returns early.
                    getHostActivity().getRouter().popBack();
                } else {
                    getActivity().finish();
                }
                syncScopes(true);
            }
        });

        /*关闭*/
        navBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only finishes; any pending change is then pushed by onStop without a
                // broadcast.
                getActivity().finish();
            }
        });

        /*根据导航栏是否沉浸式设置不同的margin*/
        if (!navBar.isTranslucent()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
            params.topMargin = CommonUtils.dipToPx(10.0f);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
            // A translucent bar overlaps the content, so its height is added on top of the 10 dp
            // gap.
            params.topMargin = CommonUtils.dipToPx(10.0f) + navBar.getBarHeight();
        }
        /*设置默认标题*/
        ServiceLocator.getService(NavigatorBar2.class).setBarSubtitle(navBar, "授权设置");
        /*设置导航栏背景*/
        ServiceLocator.getService(NavigatorBar2.class).setBarBackground(navBar, "dark");
        // Runs last so the rows land in settingsContainer after the description child.
        loadScopeSwitches();
    }

    /**
     * 加载权限信息
     */
    private void loadScopeSwitches() {
        //获取许可信息
        if(appModel == null || appModel.appInfo == null || !appModel.appInfo.licenseEnable) {
            // Without license support no rows are built and applyScopeValues never runs, so no
            // switch gets a click listener.
            return;
        }

        // Captured here and reused by the background task, the result callbacks and
        // broadcastScopeSettings.
        this.context = getContext();

        // doInBackground runs loadScopes off the main thread; onPostExecute then builds the rows
        // on the main thread.
        new AsyncTask(){

            // Set in loadScopes when the server check fails; run once the rows exist.
            private Runnable expiredApply;

            @Override
            protected void onPostExecute(Object collection) {
                renderScopes((Collection<Scope>) collection);
            }

            @Override
            protected Object doInBackground(Object[] voids) {
                return loadScopes();
            }

            protected void renderScopes(Collection<Scope> result) {
                super.onPostExecute(result);
                JSONObject allValues = new JSONObject();

                /*收集所有权限信息*/
                if(result != null) {
                    for(Scope scope : result) {
                        // The key combines scope name, appKey and the local flag; the empty
                        // default means a scope never stored gets no row.
                        String scopeValue = PrefsUtils.getString2(context, WopcAuthEngine.buildAuthKey(scope.scopeName, appModel.appInfo.appKey, scope.isLocal()), "");
                        if(!TextUtils.isEmpty(scopeValue)) {
                            scopeValues.put(scope.scopeName, scopeValue);
                            View authView = View.inflate(context, R.layout.wml_authorize_item, null);
                            ImageView switchView = (ImageView) authView.findViewById(R.id.wml_switch_view);

                            // Only the exact string "true" shows as on; "false", "expired" and
                            // anything else show as off.
                            if("true".equals(scopeValue)) {
                                switchView.setBackgroundResource(R.drawable.wml_authorize_set_on);
                            } else {
                                switchView.setBackgroundResource(R.drawable.wml_authorize_set_off);
                            }

                            TextView scopeNameView = authView.findViewById(R.id.wml_scope_name);
                            scopeNameView.setText(scope.displayName);
                            authView.setPadding(CommonUtils.dipToPx(12), 0, CommonUtils.dipToPx(12), 0);
                            // The Scope on the tag is how applyScopeValues and onClick know which
                            // scope a switch belongs to.
                            switchView.setTag(scope);
                            settingsContainer.addView(authView);
                            allValues.put(scope.scopeName, scopeValue);

                            // A 1-pixel divider follows each row, keeping children in row/divider
                            // pairs after the first child.
                            View lineView = new View(context);
                            lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            lineView.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            settingsContainer.addView(lineView);
                        }
                    }
                }
                // Shows the stored values and attaches the click listeners; server-checked values
                // replace them afterwards.
                applyScopeValues(allValues);
                if(expiredApply != null) {
                    expiredApply.run();
                }
            }

            protected Collection<Scope> loadScopes(Void... voids) {
                // Blocking load on the background thread; a null list yields null scopes and no
                // rows.
                LicenseList value = WopcAuthEngine.loadLicenseList(appModel.appInfo.appKey);
                Collection<Scope> scopes = null;
                if(value != null) {
                    JSONArray checkArray = new JSONArray();
                    scopes = value.getScopes();
                    final JSONObject allValues = new JSONObject();
                    /*收集所有权限信息*/
                    if(scopes != null) {
                        for(Scope scope : scopes) {
                            String scopeValue = PrefsUtils.getString2(context, WopcAuthEngine.buildAuthKey(scope.scopeName, appModel.appInfo.appKey, scope.isLocal()), "");
                            if(!TextUtils.isEmpty(scopeValue)) {
                                // Only remote scopes currently stored as "true" are sent for
                                // checking; local scopes and disabled ones keep their stored
                                // value.
                                if(!scope.isLocal()) {
                                    if("true".equals(scopeValue)) {
                                        checkArray.add(scope.scopeName);
                                    }
                                }
                                allValues.put(scope.scopeName, scopeValue);
                            }
                        }
                    }

                    if(!checkArray.isEmpty()) {
                        WopcAccessToken token = WopcTokenCache.getToken(appModel.appInfo.appKey);
                        // With no cached token the check is sent with an empty access token.
                        AuthCheckRequest.AuthCheckParams requestParams = new AuthCheckRequest.AuthCheckParams(appModel.appInfo.appKey, checkArray.toJSONString(), token != null ? token.accessToken : "");
                        AuthCheckRequest authCheckRequest = new AuthCheckRequest(requestParams);
                        final AppInfoProvider.Result result = authCheckRequest.execute();
                        if(result != null && result.success) {
                            // Views and preferences are touched from this posted runnable on the
                            // main thread, not from the background thread.
                            settingsContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(result.data != null) {
                                        // Server values replace local ones by key, e.g. local
                                        // {"a":"true"} merged with server {"a":"false"} gives
                                        // "false" for a.
                                        allValues.putAll((Map<? extends String, ?>) result.data);
                                        /*更新权限缓存*/
                                        Set<String> keys = ((JSONObject)result.data).keySet();
                                        for(String key : keys) {
                                            // Persisting the server answer means later loads and
                                            // broadcasts start from it.
                                            PrefsUtils.putString2(context, WopcAuthEngine.buildAuthKey(key, appModel.appInfo.appKey, WopcAuthEngine.isLocalScope(key, appModel.appInfo.appKey)), ((JSONObject)result.data).getString(key));
                                        }
                                    }
                                    applyScopeValues(allValues);
                                }
                            });
                        } else {
                            if(result != null) {
                                // The error is passed on with the server's errorCode and the "api"
                                // field of the response data, or an empty string when there is no
                                // data.
                                LicenseChecker.handleAuthError(WMLAuthorizeSettingsFragment.this.getContext(), appModel.appInfo.appKey, result.errorCode, result.data != null ? ((JSONObject)result.data).getString("api") : "");
                            }

                            //接口调用失败,权限设置为已过期
                            for (Object key : checkArray) {
                                // E.g. checkArray ["a","b"] makes both "expired"; applyScopeValues
                                // shows them off, and a later tap turns them "true".
                                allValues.put((String) key, "expired");
                            }

                            expiredApply = new Runnable() {
                                @Override
                                public void run() {
                                    applyScopeValues(allValues);
                                }
                            };
                        }
                    }
                }
                return scopes;
            }
        }.execute();
    }

    /**
     * 设置权限值
     */
    private void applyScopeValues(JSONObject allValues) {
        // Skips view work once the fragment is detached from its activity.
        if(isDetached()) {
            return;
        }
        int contentSize = settingsContainer.getChildCount();
        // E.g. 5 children (description plus two row/divider pairs) gives i = 1 and 3, the two
        // rows.
        for(int i=1;i<contentSize;i+=2) {//首个子view不是权限项，故避过,分隔view不需要处理，每隔一个处理即可
            View contentView = settingsContainer.getChildAt(i);
            ImageView switchView = contentView.findViewById(R.id.wml_switch_view);
            Scope scope = (Scope) switchView.getTag();

            // With a null map (a failed sync) switches keep their look and only get their
            // listener.
            if(allValues != null) {
                // Boolean.valueOf is false for a missing key, so such a scope shows off and null
                // is stored for it in scopeValues.
                if(Boolean.valueOf(allValues.getString(scope.scopeName))) {
                    switchView.setBackgroundResource(R.drawable.wml_authorize_set_on);
                } else {
                    switchView.setBackgroundResource(R.drawable.wml_authorize_set_off);
                }

                scopeValues.put(scope.scopeName, allValues.getString(scope.scopeName));
            }
            // Reassigning the same listener on every call is harmless, so this can run several
            // times for the same rows.
            switchView.setOnClickListener(this);
        }
    }

    /**
     * Field-by-field copy; any WindowModel field not listed here stays at its default in the
     * proxy.
     */
    private void copyWindowConfig(AppConfigModel.WindowModel window, AppConfigModel.WindowModel windowsProxy) {
        windowsProxy.titleBarColor = window.titleBarColor;
        windowsProxy.navigationBarBackgroundBg = window.navigationBarBackgroundBg;
        windowsProxy.navigationBarLogo = window.navigationBarLogo;
        windowsProxy.navigationBarTag = window.navigationBarTag;
        windowsProxy.backgroundTextStyle = window.backgroundTextStyle;
        windowsProxy.navigationBarTextStyle = window.navigationBarTextStyle;
        windowsProxy.defaultTitle = window.defaultTitle;
        windowsProxy.navigationBarTitleBg = window.navigationBarTitleBg;
        windowsProxy.navigationBarForceEnable = window.navigationBarForceEnable;
        windowsProxy.translucent = window.translucent;
        windowsProxy.showNavigationBar = window.showNavigationBar;
        windowsProxy.pullInterceptDistance = window.pullInterceptDistance;
        windowsProxy.backgroundImageUrl = window.backgroundImageUrl;
        windowsProxy.backgroundImageColor = window.backgroundImageColor;
        windowsProxy.backgroundImageResize = window.backgroundImageResize;
    }

    /*********************
     * 事件
     *****************************/

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.wml_switch_view) {
            Scope scope = (Scope) view.getTag();
            if (scope != null) {
                // Anything other than "true", including "expired" or null, flips to "true"; only
                // the map and image change until syncScopes runs.
                if ("true".equals(scopeValues.get(scope.scopeName))) {
                    view.setBackgroundResource(R.drawable.wml_authorize_set_off);
                    scopeValues.put(scope.scopeName, "false");
                } else {
                    view.setBackgroundResource(R.drawable.wml_authorize_set_on);
                    scopeValues.put(scope.scopeName, "true");
                }
            }

            /*修改权限*/
            scopeChanged = true;
        }
    }

    /***********************
     * 内部方法******************************/

    /**
     * 发送权限设置消息,将权限值通知给调用方
     */
    private void broadcastScopeSettings() {
        if(appModel == null || appModel.appInfo == null || !appModel.appInfo.licenseEnable) {
            return;
        }

        // Reads the cached license list, not the network, and the values from preferences, so it
        // reflects whatever handleResult last wrote.
        LicenseList licenseList = LicenseCache.getLicense(appModel.appInfo.appKey);

        JSONObject scopes = new JSONObject();
        if(licenseList != null) {
            Collection<Scope> allScopes = licenseList.getScopes();
            if(allScopes != null) {
                for(Scope scope : allScopes) {
                    String scopeValue = PrefsUtils.getString2(context, WopcAuthEngine.buildAuthKey(scope.scopeName, appModel.appInfo.appKey, scope.isLocal()), "");
                    if(!TextUtils.isEmpty(scopeValue)) {
                        // Any stored value other than "true" is broadcast as false; scopes with no
                        // stored value are left out.
                        if("true".equals(scopeValue)) {
                            scopes.put(scope.scopeName, true);
                        } else {
                            scopes.put(scope.scopeName, false);
                        }
                    }
                }
            }
        }

        Intent bcIntent = new Intent(OPEN_SETTINGS_ACTION);
        bcIntent.putExtra("scope", scopes.toJSONString());
        bcIntent.putExtra("appkey", appModel.appInfo.appKey);
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(bcIntent);
    }

    /**
     * 对齐权限值
     * @param broadcast 是否广播
     */
    private void syncScopes(final boolean broadcast) {
        if(!scopeChanged) {
            // Nothing changed, so there is no network call, but a back press still reports the
            // current values.
            if(broadcast) {
                broadcastScopeSettings();
            }
            return;
        }

        // Cleared before the async work so the onStop that follows a back press does not send the
        // same change again.
        scopeChanged = false;

        if(appModel == null || appModel.appInfo == null) {
            return;
        }

        new AsyncTask(){

            @Override
            protected void onPostExecute(Object objectResult) {
                // Runs on the main thread with syncRemote's result: a JSON of scope values, or
                // null on failure.
                handleResult((JSONObject) objectResult);
            }

            @Override
            protected Object doInBackground(Object[] voids) {
                return syncRemote();
            }

            protected void handleResult(JSONObject result) {
                super.onPostExecute(result);
                // On null, preferences keep their old values, so a following broadcast reports
                // those.
                if(result != null) {
                    //设置成功则立即更新缓存
                    Set<String> keys = result.keySet();
                    for(String key : keys) {
                        PrefsUtils.putString2(context, WopcAuthEngine.buildAuthKey(key, appModel.appInfo.appKey, WopcAuthEngine.isLocalScope(key, appModel.appInfo.appKey)), result.getString(key));
                    }
                }
                if(broadcast) {
                    broadcastScopeSettings();
                } else {
                    // The onStop path redraws the switches instead of broadcasting; a null result
                    // leaves them as they are.
                    applyScopeValues(result);
                }
            }

            protected JSONObject syncRemote(Void... voids) {
                LicenseList allScopes = WopcAuthEngine.loadLicenseList(appModel.appInfo.appKey);
                if(allScopes != null) {
                    JSONObject authedScopes = new JSONObject();
                    // authedScopes holds only remote scopes as booleans for the server;
                    // allSettedScopeValues holds every entry as its string for preferences.
                    JSONObject allSettedScopeValues = new JSONObject();

                    boolean hasCheckedScopes = false;
                    for(Map.Entry<String, String> entry: scopeValues.entrySet()) {
                        //检测是否有authorize的scope
                        if("true".equals(entry.getValue()) && !WopcAuthEngine.isLocalScope(entry.getKey(), appModel.appInfo.appKey)) {
                            hasCheckedScopes = true;
                        }

                        if(!allScopes.getScope(entry.getKey()).isLocal()) {
                            authedScopes.put(entry.getKey(), "true".equals(entry.getValue()));
                        }
                        allSettedScopeValues.put(entry.getKey(), entry.getValue());
                    }

                    if(!hasCheckedScopes) {//执行删除token操作
                        // No remote scope is enabled, so the token is revoked in its own task and
                        // the local values are still written back.
                        clearAccessToken();
                        return allSettedScopeValues;
                    }

                    WopcAccessToken token = WopcTokenCache.getToken(appModel.appInfo.appKey);
                    // A missing or failed token needs a new one, granted only for the enabled
                    // remote scopes.
                    if(token == null || token.isFailure()) {
                        //重新创建token
                        JSONArray array = new JSONArray();
                        for(String scope : authedScopes.keySet()){
                            // E.g. authedScopes {"a":true,"b":false} gives the array ["a"].
                            if(authedScopes.getBooleanValue(scope)) {
                                array.add(scope);
                            }
                        }
                        AuthCreateRequest.AuthCreateParams authCreateParams = new AuthCreateRequest.AuthCreateParams(appModel.appInfo.appKey, array.toJSONString());
                        final AuthCreateRequest authCreateRequest = new AuthCreateRequest(authCreateParams);
                        AppInfoProvider.Result result = authCreateRequest.execute();
                        if(result != null && result.success) {
                            WopcAccessToken wopcAccessToken = (WopcAccessToken) result.data;
                            WopcTokenCache.putToken(appModel.appInfo.appKey, wopcAccessToken);

                            // On success the new token is cached and the local values are saved; a
                            // failed create falls through to null.
                            return allSettedScopeValues;
                        }
                    } else {
                        //根据之前的token重新更新
                        AuthChangeRequest.AuthChangeParams changeParams = new AuthChangeRequest.AuthChangeParams(authedScopes.toJSONString(), token.accessToken);
                        AuthChangeRequest authChangeRequest = new AuthChangeRequest(changeParams);
                        AppInfoProvider.Result result = authChangeRequest.execute();
                        if(result != null && result.success) {
                            if(result.data != null) {
                                // Server data replaces local values by key; a success without data
                                // still returns null.
                                allSettedScopeValues.putAll((Map<? extends String, ?>) result.data);
                                return allSettedScopeValues;
                            }
                        }
                    }
                }

                return null;
            }
        }.execute();
    }

    @Override
    public void onStop() {
        // Runs before super.onStop and without a broadcast; after a back press scopeChanged is
        // already false, so this returns early.
        syncScopes(false);
        super.onStop();
    }

    @SuppressLint("StaticFieldLeak")
    private void clearAccessToken() {
        if(appModel == null || appModel.appInfo == null || !appModel.appInfo.licenseEnable) {
            return;
        }

        // With no cached token there is nothing to revoke, so no task starts.
        if(WopcTokenCache.getToken(appModel.appInfo.appKey) == null) {
            return;
        }

        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                return clearTokenInBackground(voids);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
            }

            @Nullable
            protected Object clearTokenInBackground(Void... params) {
                Boolean res = null;
                try {
                    // checkAuthorized reads the cached token, so it has to run before removeToken.
                    boolean isAuthorized = checkAuthorized(appModel.appInfo.appKey);
                    WopcTokenCache.removeToken(appModel.appInfo.appKey);
                    res = isAuthorized;
                } catch (Exception e) {
                    Log.e(TAG, "doInBackground: ", e);
                }
                return res;
            }
        }.execute();
    }

    /**
     * Asks the server to invalidate the cached token and returns the server's boolean answer; a
     * null appKey or no cached token gives false without a request.
     */
    private boolean checkAuthorized(String appKey) {
        if (appKey == null) {
            return false;
        }

        WopcAccessToken token = WopcTokenCache.getToken(appKey);
        if (token == null) {
            return false;
        }

        AccessTokenInvalidRequest.InvalidTokenParams accessTokenInvalidParams = new AccessTokenInvalidRequest.InvalidTokenParams(appKey, token.accessToken);
        final AccessTokenInvalidRequest accessTokenInvalidRequest = new AccessTokenInvalidRequest(accessTokenInvalidParams);
        AppInfoProvider.Result result = accessTokenInvalidRequest.execute();
        // A null result or null data throws here, and clearTokenInBackground catches it.
        return (Boolean) result.data;
    }
}
