/*
 * Opens React Native plugin pages from a router URI whose query carries pluginId, pageName,
 * pageData and optionally downloadUrl. openReactNative parses these values. In a debuggable build
 * with a downloadUrl, it first asks ReactBundleManager to fetch a bundle and launches
 * WMReactActivity only after the download completes; otherwise it launches at once. Both paths
 * require isPluginAvailable, which parses the same URI again and checks for a local JS bundle.
 * Each method first asks InstantFixClassMap for a replacement and, when one is returned,
 * dispatches the call to it and skips its own body.
 */
package me.ele.star.router.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import app.network.DownloadListener3;
import app.network.DownloadRequest;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.reactnative.ReactBundleManager;
import me.ele.star.router.reactnative.WMReactActivity;

public class ReactNativeRouter {
    /**
     * Plugin id that isPluginAvailable accepts even when no bundle file is known; that method
     * compares against this same literal.
     */
    public static final String TEST_PLUGIN_ID = "bdwm.rnplugin.test" ;

    public ReactNativeRouter() {
        InstantFixClassMap.get(2988, 19443);
    }

    /**
     * Nothing is returned to the caller: outcomes are shown only as toasts or a printed stack
     * trace. Any exception, including one from parsing or from a null context, is caught below.
     */
    public static void openReactNative(final String uri, final Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2988, 19444);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19444, uri, context);
            return;
        }

        try {
            Uri reactUri = Uri.parse(uri);
            final String pluginId = reactUri.getQueryParameter("pluginId");
            final String pageName = reactUri.getQueryParameter("pageName");
            final String pageData = reactUri.getQueryParameter("pageData");
            final String downloadUrl = reactUri.getQueryParameter("downloadUrl") ;

            // The download path needs both a non-empty downloadUrl and the FLAG_DEBUGGABLE bit in
            // the app's flags. Without that flag, downloadUrl is ignored and the code goes
            // straight to the availability check.
            if (!TextUtils.isEmpty(downloadUrl)
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // The listener captures uri, pluginId, pageName, pageData and context, so the page
                // opens with the values parsed here once the download finishes.
                ReactBundleManager.getInstance().startDebugUpdate(downloadUrl, pluginId, new DownloadListener3() {
                    {
                        InstantFixClassMap.get(2987, 19439);
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long soFarBytes, long totalBytes, int progress) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2987, 19442);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(19442, this, request, new Long(soFarBytes), new Long(totalBytes), new Integer(progress));
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2987, 19441);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(19441, this, request);
                        } else {
                            new CustomToast(context,"更新失败").show();
                        }
                    }

                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2987, 19440);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(19440, this, request);

                        } else {
                            new CustomToast(context,"更新完成，进入新版插件").show();
                            // The launch still requires isPluginAvailable after the download
                            // completes. If no bundle is then known for pluginId, the failure
                            // toast is shown instead of opening the page.
                            if (isPluginAvailable(uri)) {
                                WMReactActivity.toWMReactActivity(context, pluginId, pageName, pageData);
                            } else {
                                new CustomToast(context,"抱歉，启动失败，请稍后重试").show();
                            }
                        }
                    }
                });

                // This toast is shown once the listener is registered; the launch itself happens
                // later, from onDownloadComplete.
                new CustomToast(context,"开始更新测试包").show();
            } else if (isPluginAvailable(uri)) {
                WMReactActivity.toWMReactActivity(context, pluginId, pageName, pageData);
            } else {
                new CustomToast(context,"抱歉，启动失败，请稍后重试").show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns false when ReactBundleManager reports no bundle file for the URI's pluginId and the
     * id is not the test id; it also returns false when parsing or the lookup throws. Example:
     * pluginId=bdwm.rnplugin.test with no bundle gives true, while any other id with an empty
     * bundle path gives false. getJSBundleFile runs before the id comparison, so an exception from
     * it yields false even for the test id.
     */
    public static boolean isPluginAvailable(String uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2988, 19445);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(19445, uri);
        }

        try {
            Uri reactUri = Uri.parse(uri);
            final String pluginId = reactUri.getQueryParameter("pluginId");
            if (TextUtils.isEmpty(ReactBundleManager.getInstance().getJSBundleFile(pluginId))
                    && !"bdwm.rnplugin.test".equals(pluginId)) {
                return false ;
            }
        } catch (Exception e) {
           ThrowableExtension.printStackTrace(e);
            return false;
        }

        return true ;
    }
}
