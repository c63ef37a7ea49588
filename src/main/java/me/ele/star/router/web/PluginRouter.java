package me.ele.star.router.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import app.network.CallbackRegistry;
import app.network.UserSession;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.model.WebPluginConfigModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class PluginRouter {
    public static final String bdwmScheme = "bdwm://plugin";

    public static final String emptyPluginScheme = "emptyplugin://";

    public PluginRouter() {
        InstantFixClassMap.get(3007, 19526);
    }

    /**
     * Skips the download step of openUrl and goes straight to local lookup or fallback. The
     * download callbacks use it as their continuation, so a relaunch cannot start another
     * download.
     */
    public static void launchUrl(String url, Context context, boolean defaultJump, WebPageParams callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3007, 19534);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19534, url, context, new Boolean(defaultJump), callback);
        } else {
            launchOrShowError(url, context, defaultJump, callback);
        }
    }

    /**
     * Uses defaultJump true and no callback, so a page that cannot be found locally falls back to
     * the empty-plugin page instead of showing an error toast.
     */
    public static void open(String url, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3007, 19527);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19527, url, context);
        } else {
            openUrl(url, context, true, null);
        }
    }

    /**
     * Main dispatcher. Any exception from parsing or routing is caught and printed, so a bad URL
     * results in no navigation and no toast.
     */
    public static void openUrl(final String url, final Context context, final boolean defaultJump, final WebPageParams callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3007, 19528);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19528, url, context, new Boolean(defaultJump), callback);
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String pluginId = uri.getQueryParameter("pluginId");
            // A pluginId such as "rnplugin_shop" sends the raw URL to the React Native router,
            // bypassing both the download and the local lookup.
            if (!TextUtils.isEmpty(pluginId) && pluginId.contains("rnplugin")) {
                ReactNativeRouter.openReactNative(url, context);
            } else {
                String downloadUrl = uri.getQueryParameter("downloadUrl");
                // The download runs only when downloadUrl is present and the app's ApplicationInfo
                // has FLAG_DEBUGGABLE set. Otherwise the parameter is ignored and whatever local
                // copy exists is used.
                if (!TextUtils.isEmpty(downloadUrl)
                        && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    // Both callbacks show a toast and then call launchUrl with the same four
                    // arguments, so the page opens from whatever is on disk after the attempt. The
                    // success toast says the update finished and the new plugin is opening.
                    WebBridgeHandler.updatePluginWithCallbacks(context, downloadUrl, pluginId, new Runnable() {

                        {
                            InstantFixClassMap.get(3004, 19519);
                        }

                        @Override
                        public void run() {
                            IncrementalChange incrementalChange = InstantFixClassMap.get(3004, 19520);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(19520, this);
                            } else {
                                new CustomToast(context, "更新完成，进入新版插件").show();
                                PluginRouter.launchUrl(url, context, defaultJump, callback);
                            }
                        }
                    }, new Runnable() {

                        {
                            InstantFixClassMap.get(3005, 19521);
                        }

                        @Override
                        public void run() {
                            IncrementalChange incrementalChange = InstantFixClassMap.get(3005, 19522);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(19522, this);
                            } else {
                                // The toast says the update failed and the old plugin is being
                                // opened, and the existing local copy is still launched.
                                new CustomToast(context, "更新失败，进入旧版插件").show();
                                PluginRouter.launchUrl(url, context, defaultJump, callback);
                            }
                        }
                    });
                } else {
                    launchOrShowError(url, context, defaultJump, callback);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * When tryLocalPlugin handles the URL, including deferring it behind a login, nothing else
     * happens. Otherwise defaultJump chooses between the empty-plugin page and a toast saying the
     * launch failed and to retry later.
     */
    private static void launchOrShowError(String url, Context context, boolean defaultJump, WebPageParams callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3007, 19529);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19529, url, context, new Boolean(defaultJump), callback);
        } else if (tryLocalPlugin(url, context, callback)) {
        } else {
            if (defaultJump) {
                openEmptyPlugin(url, context, callback);
            } else {
                new CustomToast(context, "抱歉，启动失败，请稍后重试").show();
            }
        }
    }

    /**
     * Returns true when the URL names a page with a file entry in a local plugin, whether the page
     * opens now or after login. Returns false for a missing pluginId or pageName, a rejected
     * directory name, a missing config or page list, an unknown page, or an empty file entry.
     */
    private static boolean tryLocalPlugin(String url, final Context context, final WebPageParams callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3007, 19530);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(19530, url, context, callback);
        }
        Uri uri = Uri.parse(url);
        String pluginId = uri.getQueryParameter("pluginId");
        String pageId = uri.getQueryParameter("pageName");
        final String header = uri.getQueryParameter("header");
        final String bgColor = uri.getQueryParameter("bgColor");
        final String pageData = uri.getQueryParameter("pageData");
        final String query = uri.getQuery() == null ? "" : uri.getQuery().replace("#", "%23");
        // setResult becomes "0" when CommonUtils.isStringEmpty reports it empty. Only the exact
        // value "1" later selects openPageFromActivity instead of openPage.
        String setResult = CommonUtils.isStringEmpty(uri.getQueryParameter("setResult")) ? "0" : uri.getQueryParameter("setResult");
        String result = setResult;
        // isPluginDirName keeps the id a single directory name before it reaches getPluginDir. The
        // emptiness checks come first, so isPluginDirName never sees a null id.
        if (TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(pageId) || !isPluginDirName(pluginId)) {
            return false;
        }
        final String pluginDir = WebPluginHelper.getPluginDir(pluginId);
        WebPluginConfigModel config = WebPluginHelper.loadConfig(pluginDir);
        if (config == null || config.getPages() == null) {
            return false;
        }
        WebPluginConfigModel.Pages page = WebPluginHelper.findPage(pageId, config);
        if (page == null) {
            return false;
        }
        final String pageFile = page.getFile();
        String pageLogin = page.getLogin();
        // A config entry whose file is empty is treated like a missing page.
        if (!TextUtils.isEmpty(pageFile)) {
            // A page needs login only when its login field is non-empty and not "0". When it does
            // and UserSession.isLogin() is false, opening is deferred to the login callback.
            if (TextUtils.isEmpty(pageLogin) || "0".equals(pageLogin) || UserSession.isLogin()) {
                if (result.equals("1")) {
                    WebRouter.openPageFromActivity(context, new WebPageParams2().setUrl("file://" + pluginDir + pageFile + "?" + query).setHeader(header).setBgColor(bgColor).setStatusBarStyle("1").setDialogCloseTop("-1").setPageData(pageData), callback);
                } else {
                    WebRouter.openPage(context, new WebPageParams2().setUrl("file://" + pluginDir + pageFile + "?" + query).setHeader(header).setBgColor(bgColor).setStatusBarStyle("1").setDialogCloseTop("-1").setPageData(pageData), callback);
                }
            } else {
                // Login is required first; the page opens once login succeeds
                final String resultCopy = result;
                // The callback is registered before UserSession.login starts, so the login result
                // has a receiver. onSuccess rebuilds the same page URL and parameters, while
                // onFailure opens nothing.
                CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {

                    {
                        InstantFixClassMap.get(3006, 19523);
                    }

                    @Override
                    public void onSuccess() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(3006, 19524);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(19524, this);
                        } else if (resultCopy.equals("1")) {
                            WebRouter.openPageFromActivity(context, new WebPageParams2().setUrl("file://" + pluginDir + pageFile + "?" + query).setHeader(header).setBgColor(bgColor).setStatusBarStyle("1").setDialogCloseTop("-1").setPageData(pageData), callback);
                        } else {
                            WebRouter.openPage(context, new WebPageParams2().setUrl("file://" + pluginDir + pageFile + "?" + query).setHeader(header).setBgColor(bgColor).setStatusBarStyle("1").setDialogCloseTop("-1").setPageData(pageData), callback);
                        }
                    }

                    @Override
                    public void onFailure() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(3006, 19525);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(19525, this);
                        }
                    }
                });
                UserSession.login(context);
            }
        } else {
            return false;
        }
        // True also covers the deferred-login case, so the caller shows neither the fallback page
        // nor the error toast while login is pending.
        return true;
    }

    private static void openEmptyPlugin(String url, Context context, WebPageParams callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3007, 19531);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19531, url, context, callback);
            return;
        }
        Uri uri = Uri.parse(url);
        String header = uri.getQueryParameter("header");
        String bgColor = uri.getQueryParameter("bgColor");
        String pageData = uri.getQueryParameter("pageData");
        WebRouter.openPage(context, new WebPageParams2().setUrl(emptyPluginScheme + url).setHeader(header).setBgColor(bgColor).setStatusBarStyle("1").setDialogCloseTop("-1").setPageData(pageData), callback);
    }

    /**
     * Same as open(url, context) but forwards the given callback to whichever page ends up opened.
     */
    public static void open(Context context, WebPageParams callback, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3007, 19532);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19532, context, callback, url);
        } else {
            openUrl(url, context, true, callback);
        }
    }

    /**
     * Repeats the lookup checks of tryLocalPlugin without the login check and without opening
     * anything. It is true only when the config lists pageName with a non-empty file entry, and
     * any exception yields false.
     */
    public static boolean isLocalPluginReady(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3007, 19533);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(19533, url)).booleanValue();
        }
        try {
            Uri uri = Uri.parse(url);
            String pluginId = uri.getQueryParameter("pluginId");
            String pageId = uri.getQueryParameter("pageName");
            if (!TextUtils.isEmpty(pluginId) && !TextUtils.isEmpty(pageId) && isPluginDirName(pluginId)) {
                WebPluginConfigModel config = WebPluginHelper.loadConfig(WebPluginHelper.getPluginDir(pluginId));
                if (config != null && config.getPages() != null) {
                    WebPluginConfigModel.Pages page = WebPluginHelper.findPage(pageId, config);
                    if (page != null) {
                        return !TextUtils.isEmpty(page.getFile());
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * "shop" passes; "a/b", "a\\b", "." and ".." are rejected. The caller must ensure the id is
     * not null, because contains is called on it directly.
     */
    private static boolean isPluginDirName(String pluginId) {
        return !pluginId.contains("/") && !pluginId.contains("\\") && !".".equals(pluginId) && !"..".equals(pluginId);
    }
}
