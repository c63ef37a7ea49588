package vendor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Taobao downloader SDK (served by no registry): fetches each item over HTTP on a
 * background thread into the request's store path, reporting progress, each finished file or
 * error, and the end.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(final DownloadRequest request, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean allOk = true;
                for (DownloadItem item : request.items) {
                    allOk &= fetch(request.param.storePath, item, listener);
                }
                listener.onFinish(allOk);
            }
        }, "vendor-download").start();
    }

    private static boolean fetch(String dir, DownloadItem item, DownloadListener listener) {
        listener.onDownloadStateChange(item.url, true);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(item.url).openConnection();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                listener.onDownloadError(item.url, code, "HTTP " + code);
                return false;
            }
            File target = new File(dir, item.name);
            target.getParentFile().mkdirs();
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        listener.onDownloadProgress((int) (done * 100 / total));
                    }
                }
            }
            listener.onDownloadFinish(item.url, target.getAbsolutePath());
            return true;
        } catch (Exception e) {
            listener.onDownloadError(item.url, -1, String.valueOf(e.getMessage()));
            return false;
        } finally {
            listener.onDownloadStateChange(item.url, false);
        }
    }
}
