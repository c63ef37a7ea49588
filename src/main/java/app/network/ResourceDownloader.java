/*
 * Downloads resources by URL into an app-private directory, naming each file after the MD5 of its
 * URL plus the URL's extension. A download is skipped when a file already at that path matches the
 * expected checksum. Requests run on a fixed thread pool sized to the processor count and are
 * tracked by URL in a synchronized map so they can be cancelled. Results come back through a
 * wrapping listener that rechecks the checksum on success and posts each event to the handler's
 * looper.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourceDownloader {
    private static final String TAG = ResourceDownloader.class.getSimpleName();
    private static final String DIRECTORY_NAME = "resource_directory";
    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static ResourceDownloader instance;
    private final ExecutorService executor;
    /**
     * Keyed by URL. Downloading the same URL again replaces the earlier entry, so cancel reaches
     * only the latest downloader for that URL.
     */
    private final Map<String, FileDownloader> pendingDownloads = Collections.synchronizedMap(new HashMap<String, FileDownloader>());

    private final Handler mainHandler;

    private String directory;

    static synchronized public ResourceDownloader getInstance() {
        if (instance == null) {
            instance = new ResourceDownloader();
        }
        return instance;
    }

    private ResourceDownloader() {
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // Binds to the looper of the thread that first calls getInstance, so posted callbacks run
        // on that thread, and that thread must have a Looper.
        mainHandler = new Handler(Looper.myLooper());

        // The default directory is resource_directory under the app's internal files directory.
        // setDirectory replaces it for all later path lookups.
        Context context = AppContextHolder.getContext();
        File directoryFile = new File(context.getFilesDir(), DIRECTORY_NAME);
        directory = directoryFile.getAbsolutePath();
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * Creates the directory if needed, hashes the file at the URL's derived path, and compares the
     * hex digest exactly, so the expected checksum must be lowercase hex. An empty URL or checksum
     * gives false.
     */
    public boolean isDownloaded(String url, String checksumMethod, String checksum) {
        ensureDirectory();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(checksum)) {
            return false;
        }
        String filePath = getFilePath(url);
        if (new File(filePath).exists()) {
            String digest = Checksum.digestFileHex(filePath, checksumMethod);
            return digest.equals(checksum);
        }
        return false;
    }

    /**
     * The result of mkdirs is not checked; the isDirectory test afterwards catches both a failed
     * creation and an ordinary file sitting at that path.
     */
    private void ensureDirectory() {
        File file = getDirectoryFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.isDirectory()) {
            throw new RuntimeException("download directory is not a directory");
        }
    }

    private File getDirectoryFile() {
        return new File(directory);
    }

    public String getFilePath(String url) {
        // The extension is everything from the last dot in the last path segment. For ".../a.png"
        // the name is md5hex + ".png". A URL whose last segment has no dot gets the suffix "null"
        // from string concatenation.
        String fileName = Checksum.md5(url) + getExtension(url);
        File file = new File(directory, fileName);
        return file.getAbsolutePath();
    }

    private String getExtension(String url) {
        int index = url.lastIndexOf(".");
        if (index != -1 && index > url.lastIndexOf("/")) {
            return url.substring(index);
        }
        return null;
    }

    /**
     * When the file is already valid, the callback gets onCancel and then onSuccess directly on
     * the calling thread, without posting to the handler.
     */
    public void download(String url, String checksumMethod, String checksum, DownloadListener2 callback) {
        if (isDownloaded(url, checksumMethod, checksum)) {
            if (callback != null) {
                callback.onCancel();
                callback.onSuccess(new File(getFilePath(url)));
            }
            return;
        }
        DownloadTask task = new DownloadTask(url, getFilePath(url));
        FileDownloader downloader = new FileDownloader(task);
        downloader.setListener(new ForwardingCallback(url, checksumMethod, checksum, callback));
        // The downloader is registered before submission, so a cancel issued before the task runs
        // still finds it.
        pendingDownloads.put(url, downloader);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                downloader.download();
            }
        });
    }

    public void delete(String url) {
        cancel(url);
        File file = new File(getFilePath(url));
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public void cancel(String url) {
        FileDownloader downloader = pendingDownloads.remove(url);
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * Wraps the caller's listener. Success and error remove the URL from pendingDownloads even
     * when there is no listener, and every forwarded event is posted to mainHandler.
     */
    private class ForwardingCallback implements DownloadListener2 {
        private final String url;
        private final String checksumMethod;
        private final String checksum;
        private final DownloadListener2 callback;

        public ForwardingCallback(String url, String checksumMethod, String checksum, DownloadListener2 callback) {
            this.url = url;
            this.checksumMethod = checksumMethod;
            this.checksum = checksum;
            this.callback = callback;
        }

        @Override
        public void onProgress(final int progress) {
            if (callback == null) {
                return;
            }
            notifyProgress(progress, callback);
        }

        @Override
        public void onSuccess(final File file) {
            pendingDownloads.remove(url);
            if (callback == null) {
                return;
            }
            // Rechecks by hashing the file at the URL's derived path, not the file passed in. On a
            // mismatch it logs the delivered file's digest and routes the failure through onError,
            // which posts onError to the listener.
            if (!isDownloaded(url, checksumMethod, checksum)) {
                String digest = Checksum.digestFile(file, checksumMethod);
                Log.e(TAG, "download file checksum " + digest + " cannot match to " + checksum);
                onError(new RuntimeException("downloaded file's checksum isn't match to " + checksum));
            } else {
                notifySuccess(file, callback);
            }
        }

        @Override
        public void onStart() {
            if (callback == null) {
                return;
            }
            // onStart is forwarded through notifyComplete, whose posted runnable calls the
            // listener's onStart.
            notifyComplete(callback);
        }

        @Override
        public void onError(final Exception e) {
            pendingDownloads.remove(url);
            if (callback == null) {
                return;
            }
            notifyFailure(e, callback);
        }

        @Override
        public void onCancel() {
            if (callback == null) {
                return;
            }
            // onCancel is forwarded through notifyStart, whose posted runnable calls the
            // listener's onCancel.
            notifyStart(callback);
        }
    }

    /**
     * Each notify helper posts one listener call to mainHandler, so listener methods run on that
     * handler's thread in the order they were posted.
     */
    private void notifySuccess(final File file, final DownloadListener2 callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(file);
            }
        });
    }

    private void notifyFailure(final Exception e, final DownloadListener2 callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    private void notifyComplete(final DownloadListener2 callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    private void notifyProgress(final int progress, final DownloadListener2 callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(progress);
            }
        });
    }

    private void notifyStart(final DownloadListener2 callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

}
