package com.baidu.lbs.waimai.web;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.net.http.task.json.StartUpTask;
import me.ele.star.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Description WebView bridge controller
 */
public final class BridgeController {

    /**
     * Bridge script text kept after the first injection; reused only once initialized is true.
     */
    private String cachedBridgeJs = "";
    /**
     * Set by initPage; until then injectBridgeScript reloads the script from disk or assets on
     * every call.
     */
    private boolean initialized = false;

    /**
     * task to update plugin
     */
    StartUpTask pluginTask;
    /**
     * Cleared by notifyBack before its delayed task is posted and set by setCloseRequest.
     */
    boolean closeRequested = false;
    BridgeWebView bridgeView;
    private Context context;
    private WebView webView;
    /**
     * Bound to the Looper of the thread that builds the controller; it runs the delayed back-press
     * task.
     */
    private Handler handler = new Handler();

    private String pluginUrl = null;

    /**
     * The constructor of BridgeController. Caller should pass a valid
     * BridgeWebView instance.
     */
    public BridgeController(final BridgeWebView bridgeView) {
        // The WebView and its Context are taken once here, so later calls all act on this same
        // view.
        this.bridgeView = bridgeView;
        webView = this.bridgeView.getWebView();
        context = webView.getContext();
    }

    /**
     * Read bridge js from assets
     */
    private static String readAsset(final String name, final Context context) {
        // Lines are appended without separators, so line breaks in the asset are dropped from the
        // result.
        StringBuilder buf = new StringBuilder();
        InputStream json = null;
        InputStreamReader isr = null;
        BufferedReader in = null;
        String str;
        try {
            json = context.getResources().getAssets().open(name, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(json);
            in = new BufferedReader(isr);
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (Exception e) {
            // Any read failure is swallowed and the text read so far is returned, which is an
            // empty string if the asset cannot be opened.
            e.getMessage();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (json != null) {
                    json.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return buf.toString();
    }

    /**
     * Build a single-quoted javascript string literal, escaping every
     * character that is not an ASCII letter or digit.
     */
    private static String toJsStringLiteral(final String value) {
        // Each escaped char takes six characters, so the builder may grow; the initial size only
        // covers the quotes.
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    static StartUpModel.WebPluginUpdateBean findPluginUpdate(final StartUpModel.WebPlugin webPlugin,
            final String pluginId) {
        // Returns null when the plugin list is missing or no bean has the given id; the first
        // match wins.
        StartUpModel.WebPluginUpdateBean pluginBean = null;
        if (webPlugin == null || webPlugin.getPlugin_list() == null) {
            return pluginBean;
        }
        for (StartUpModel.WebPluginUpdateBean bean : webPlugin.getPlugin_list()) {
            if (bean.getPlugin_id().equals(pluginId)) {
                pluginBean = bean;
                break;
            }
        }
        return pluginBean;
    }

    /**
     * Notify back button click event
     */
    public final void notifyBack() {
        // closeRequested is reset before the delayed task is posted, so only a setCloseRequest
        // made after this back press sets it again.
        closeRequested = false;
        // Removing earlier posts first leaves only one delayed task pending even if back is
        // pressed repeatedly.
        cancelPendingCallbacks();
        handler.postDelayed(new ActivityFinisher(this), 500);
        webView.loadUrl("javascript:window.WMAppBridge.getPageAction().onBack()");
    }

    /**
     * Intercept url and handle it as a scheme.
     */
    public final boolean interceptUrl(final String url) {
        // Decision is left wholly to BdwmUrlHandler; the boolean it returns is passed straight
        // back.
        return BdwmUrlHandler.handleUrl(url, bridgeView);
    }

    /**
     * 通知title点击回调
     */
    public final void notifyTitleClick() {
        webView.loadUrl("javascript:window.WMAppBridge.getPageAction().onTitleClick()");
    }

    /**
     * init page with data and ready event
     */
    public final void initPage(final String hideloading) {
        // Set before any script call so later injectBridgeScript calls reuse the cached script.
        initialized = true;
        String jsonStr = BridgeJsonHelper.buildAppInfoJson(bridgeView);
        // String.valueOf turns a null JSON string into the text "null"; the literal escaping keeps
        // quotes and backslashes in the JSON from breaking the javascript call.
        webView.loadUrl("javascript:window.WMAppBridge.initData(" + toJsStringLiteral(String.valueOf(jsonStr)) + ")");
        if (!Utils.isEmpty(hideloading)) {
            webView.loadUrl("javascript:window.WMAppBridge.initReadyEvent(" + toJsStringLiteral(hideloading) + ")");
        } else {
            webView.loadUrl("javascript:window.WMAppBridge.initReadyEvent()");
        }
    }

    /**
     * 通知右侧按钮点击
     */
    public final void notifyActionClick() {
        webView.loadUrl("javascript:window.WMAppBridge.getPageAction().onActionClick()");
    }

    /**
     * 设置关闭该页面
     */
    public final void setCloseRequest(final String status) {
        closeRequested = true;
        // Only status "1" finishes the view at once; any other value only records the request.
        if (!Utils.isEmpty(status) && status.equals("1")) {
            bridgeView.finish();
        }
    }

    /**
     * 通知刷新页面
     */
    public final void notifyPageRefresh() {
        webView.loadUrl("javascript:window.WMAppBridge.getPageAction().onPageRefresh()");
    }

    /**
     * 处理 emptyplugin:// 链接，更新对应插件
     */
    public final boolean handleEmptyPlugin(final String url) {
        // Starts true, so a null or empty url also returns true without doing anything; only a
        // non-empty url without the prefix returns false.
        boolean isHitEmptyPlugin = true;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("emptyplugin://")) {
                // 更新插件
                bridgeView.getTitleBar().setTitleTextOrIcon("正在更新，请稍候…", "");
                bridgeView.showLoadingDialog();
                pluginUrl = url.substring(14);
                String pluginId = Uri.parse(pluginUrl).getQueryParameter("pluginId");
                StartUpModel.WebPluginUpdateBean updateInfo = findPluginUpdate(
                        WebPluginManager.getInstance().getPlugins(), pluginId);
                // The WeakHandler is built on the calling thread, so its messages are handled on
                // that thread's Looper.
                WeakHandler handler = new WeakHandler(this);
                // No local update entry for the id: fetch startup data through StartUpTask and let
                // the callback continue with the handler and id.
                if (updateInfo == null) {
                    /**
                     * 找不到要更新的插件
                     */

                    PluginUpdateCallback callback = new PluginUpdateCallback(this, handler, pluginId);
                    pluginTask = new StartUpTask(callback, context);
                    pluginTask.execute();
                } else {
                    /**
                     * 更新这个插件
                     */
                    PluginUpdateTask task = new PluginUpdateTask(updateInfo, handler);
                    // Known entry: the update runs on a plain background thread and reports
                    // through the weak handler.
                    new Thread(task).start();
                }
            } else {
                isHitEmptyPlugin = false;
            }
        }
        return isHitEmptyPlugin;
    }

    /**
     * 通知摇 一 摇
     */
    public final void notifyShake() {
        webView.loadUrl("javascript:window.WMAppBridge.getPageAction().onShake()");
    }

    /**
     * The callback of network status changed
     */
    public final void notifyNetworkStatus() {
        String networkStatusStr = BridgeJsonHelper.buildNetworkJson(context).toString();
        webView.loadUrl("javascript:window.WMAppBridge.getPageAction().onNetworkStatusChanged('"
                + networkStatusStr + "')");
    }

    /**
     * load bridge js into webview
     */
    public final void injectBridgeScript() {
        // Cache is used only when it is non-empty and initPage has run; otherwise the script is
        // read again and the cache replaced.
        if (!TextUtils.isEmpty(cachedBridgeJs) && initialized) {
            webView.loadUrl("javascript:" + cachedBridgeJs);
        } else {
            // 优先使用插件目录中的 wmapp.js，否则读取 assets 中的
            String scriptPath = WebPluginUtils.getPluginPath("bdwm.plugin.bridge") + File.separator + "wmapp.js";
            File scriptFile = new File(scriptPath);
            String pluginJs;
            if (scriptFile.exists() && scriptFile.isFile()) {
                pluginJs = FileUtil.readTextFile(scriptPath, false);
            } else {
                pluginJs = null;
            }
            // An empty or unreadable plugin script falls back to the wmapp.js asset.
            cachedBridgeJs = TextUtils.isEmpty(pluginJs) ? readAsset("wmapp.js", context) : pluginJs;
            webView.loadUrl("javascript:" + cachedBridgeJs);
        }
    }

    /**
     * cancel pending callback message.
     */
    public final void cancelPendingCallbacks() {
        // Passing null removes every callback and message on this handler, including the delayed
        // back-press task.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * jump to plugin page
     */
    public final void onUpdateSuccess() {
        // The plugin page is opened before this view is finished, so the user lands on it
        // directly.
        if (!TextUtils.isEmpty(pluginUrl)) {
            WebPluginLauncher.openPlugin(pluginUrl, context, false);
        }
        if (bridgeView != null) {
            bridgeView.dismissLoadingDialog();
            bridgeView.finish();
        }
    }

    /**
     * show toast when failed to update plugin
     */
    public final void onUpdateFailed() {
        MessageToast toast = new MessageToast(context, "抱歉，启动失败，请稍后重试");
        toast.show();
        if (bridgeView != null) {
            bridgeView.dismissLoadingDialog();
            bridgeView.finish();
        }
    }

    final static class WeakHandler extends Handler {

        /**
         * Held weakly so a pending update message does not keep the controller alive; if it has
         * been collected, the message is dropped.
         */
        private final Reference<BridgeController> controller;

        public WeakHandler(final BridgeController controller) {
            this.controller = new WeakReference<BridgeController>(controller);
        }

        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            BridgeController bc = controller.get();
            if (bc != null) {
                // 0: 更新成功, 1: 更新失败
                switch (msg.what) {
                case 0:
                    bc.onUpdateSuccess();
                    break;
                case 1:
                    bc.onUpdateFailed();
                    break;
                default:
                    break;
                }
            }
        }
    }

}
