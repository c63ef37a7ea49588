package app.network;

import android.content.Context;
import android.util.Log;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.analyzer.PageNameResolver;
import com.taobao.windmill.bundle.container.utils.FileUtils;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.service.EventLogger;

import java.io.File;
import java.lang.ref.WeakReference;

public class LocalResourceFetcher implements AppInstance.ResourceResolver {

    private ResourceLoader<?> renderer;
    /**
     * Held weakly so the fetcher does not keep the Context alive; once it is collected, each
     * resolveResource call logs an error (if an EventLogger is registered) and returns null.
     */
    private WeakReference<Context> contextRef;
    public LocalResourceFetcher(Context context, ResourceLoader<?> renderer) {
        this.renderer = renderer;
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public String resolveResource(String resourcePath, AppInstance.WMLocalResType type) {
        Context context = contextRef.get();
        if (context == null) {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger!=null) {
                logger.logError(getClass().getSimpleName(), "context is null when invoke ResourceFetchListener.fetchLocal");
            }
            return null;
        }
        try {
            if (resourcePath != null && renderer != null) {
                // Exact string match, so the same URL with a query or fragment falls through to
                // the prefix checks and ends as null.
                if (resourcePath.equals("https://appx/web-view.min.js") || resourcePath.equals("http://appx/web-view.min.js")) {
                    String pageName = PageNameResolver.getPageName(context);
                    AnalyzerReporter.INSTANCE.log(pageName, "render", "FETCH_LOCAL", LogStatus.NORMAL, resourcePath);
                    return resolveWebViewApiPath(context);
                } else {
                    // relative segments are rejected so the path cannot leave the package
                    if (resourcePath.startsWith("http://windmill")) {
                        if (!resourcePath.contains("./") && !resourcePath.contains("../")) {
                            String resPath = resourcePath.replaceFirst("http://windmill", "");
                            String pageName = PageNameResolver.getPageName(context);
                            AnalyzerReporter.INSTANCE.log(pageName, "render", "FETCH_LOCAL", LogStatus.NORMAL, resPath);
                            return renderer.getLocalPath(resPath);
                        }
                    } else if (resourcePath.startsWith("https://windmill")) {
                        if (!resourcePath.contains("./") && !resourcePath.contains("../")) {
                            String resPath = resourcePath.replaceFirst("https://windmill", "");
                            String pageName = PageNameResolver.getPageName(context);
                            AnalyzerReporter.INSTANCE.log(pageName, "render", "FETCH_LOCAL", LogStatus.NORMAL, resPath);
                            return renderer.getLocalPath(resPath);
                        }
                    }
                }
            }
        }catch (Exception e) {
            Log.e("windmill", "fetchLocal", e);
        }
        return null;
    }



    /**
     * The asset is copied into the cache only when no cached file exists; later calls return the
     * existing file without reading the asset again, so a changed asset takes effect only after
     * the cache file is removed.
     */
    private String resolveWebViewApiPath(Context context) {
        File file = FileUtils.getCacheFile(context, "windmill.renderer.webview-api.js");
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return FileUtils.writeCacheFile(context, "windmill.renderer.webview-api.js", FileUtils.readAsset("windmill.renderer.webview-api.js", context));
        }
    }
}
