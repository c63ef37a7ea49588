package app.network;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the ZCache package-cache SDK (served by no registry): a URL is served locally when
 * an installed package (WindVane's package apps, zipapp/<host>/...) holds the file of its path.
 */
public class ResourceCache {

    public interface ResponseCallback {
        void callback(CacheResourceResponse response);
    }

    private static File localFile(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null || uri.getPath() == null
                || !android.taobao.windvane.packageapp.zipapp.utils.a.getInstance().isApp(uri.getHost())) {
            return null;
        }
        final File[] found = new File[1];
        android.taobao.windvane.packageapp.zipapp.utils.a.getInstance().loadApp(uri.getHost(),
                new android.taobao.windvane.packageapp.zipapp.utils.a.a_2() {
                    public void onProgress(int progress) {
                    }

                    public void onLoaded(android.taobao.windvane.packageapp.zipapp.data.a appInfo) {
                        found[0] = new File(appInfo.getRootDir(), uri.getPath());
                    }

                    public void onError(String code, String message) {
                    }
                });
        return found[0] != null && found[0].isFile() ? found[0] : null;
    }

    public static boolean isLocalVisit(String url) {
        return localFile(url) != null;
    }

    public static CacheResourceResponse getZCacheResourceResponse(String url) {
        CacheResourceResponse response = new CacheResourceResponse();
        File file = localFile(url);
        if (file != null) {
            try {
                response.inputStream = new FileInputStream(file);
                response.isSuccess = true;
            } catch (IOException e) {
                response.isSuccess = false;
            }
        }
        return response;
    }

    public static void getZCacheResourceResponse(final String url, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.callback(getZCacheResourceResponse(url));
            }
        }, "zcache").start();
    }
}
