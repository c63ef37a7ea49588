/*
 * Downloads the URL of a DownloadTask into the file at its path with a blocking HTTP GET, and
 * reports start, percent progress, success and errors to a DownloadListener2. download() does the
 * work on the caller's thread and sends each event through DownloadHandler with dispatchMessage.
 * dispatchMessage calls handleMessage directly, so listener callbacks run synchronously on that
 * same thread instead of being posted to the main looper. cancel() sets a volatile flag that the
 * copy loop checks between buffer reads. Any existing target file is deleted before the transfer
 * and again on cancel.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    private static final String TAG = "FileDownloader";
    private static final int BUFFER_SIZE = 10240;
    private static final int MSG_ERROR = 1;
    private static final int MSG_SUCCESS = 2;
    private static final int MSG_PROGRESS = 3;
    private static final int MSG_START = 4;

    /**
     * 下载回调接口
     */
    private DownloadListener2 listener;
    /**
     * Volatile so that a cancel() from another thread is seen by the read loop in download(). It
     * is never reset, so a cancelled downloader stays cancelled.
     */
    private volatile boolean cancelled;
    private Handler handler = new DownloadHandler();
    private DownloadTask request;

    /**
     * 根据request初始化文件下载器
     *
     * @param request 下载请求信息
     */
    public FileDownloader(DownloadTask request) {
        this.request = request;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 设置下载回调接口
     *
     * @param listener 下载回调接口
     */
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    private File getTargetFile() {
        return new File(request.getFilePath());
    }

    /**
     * 下载文件
     */
    public void download() {
        // Start is reported before the old file is removed and before any network work, so onStart
        // fires even when the URL turns out to be malformed.
        this.handler.dispatchMessage(this.handler.obtainMessage(MSG_START));
        File targetFile = getTargetFile();
        deleteTarget();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            URL url = new URL(request.getUrl());
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            // getContentLength returns -1 when the server sends no length, and that value turns
            // off progress reporting below.
            long bytetotal = urlConnection.getContentLength();
            Log.d(TAG, "file size " + bytetotal);

            long bytesum = 0;
            int byteread = 0;
            inputStream = urlConnection.getInputStream();
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int lastProgress = 0;
            while ((byteread = inputStream.read(buffer)) != -1) {

                // The flag is checked only after a read returns, so a cancel waits for the current
                // read, which can take up to the 10 second read timeout. The bytes just read are
                // dropped, and onCancel is called directly rather than through the handler.
                if (cancelled) {
                    deleteTarget();
                    if (listener != null) {
                        listener.onCancel();
                    }
                    break;
                }
                bytesum += byteread;
                outputStream.write(buffer, 0, byteread);
                // Integer percent: 20480 of 2048000 bytes gives 2048000 / 2048000 = 1. When the
                // length is unknown, progress stays at lastProgress, so no progress message is
                // ever sent.
                int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : lastProgress;
                // 如果进度与之前进度相等，则不更新
                if (progress != lastProgress) {
                    lastProgress = progress;
                    this.handler.dispatchMessage(this.handler.obtainMessage(MSG_PROGRESS, progress));
                }
            }
            // This is also reached after a cancel break. notifySuccess then finds the file deleted
            // and skips onSuccess.
            this.handler.dispatchMessage(this.handler.obtainMessage(MSG_SUCCESS));
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.dispatchMessage(this.handler.obtainMessage(MSG_ERROR, e));
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // An error from close is reported as another MSG_ERROR, after the MSG_SUCCESS or
                // MSG_ERROR already sent from the try block.
                this.handler.dispatchMessage(this.handler.obtainMessage(MSG_ERROR, e));
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                this.handler.dispatchMessage(this.handler.obtainMessage(MSG_ERROR, e));
            }
        }
    }

    private void deleteTarget() {
        File target = getTargetFile();
        if (target.exists()) {
            target.delete();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    private boolean fileExists() {
        File target = getTargetFile();
        return target.exists();
    }

    /**
     * The handler is bound to the main looper, but download() only calls dispatchMessage, so
     * messages are handled on the downloading thread.
     */
    private class DownloadHandler extends Handler {

        public DownloadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    notifyStart();
                    break;
                case MSG_PROGRESS:
                    // obj is the boxed Integer percent put there by download().
                    notifyProgress(((int) msg.obj));
                    break;
                case MSG_SUCCESS:
                    notifySuccess();
                    break;
                case MSG_ERROR:
                    notifyError(((Exception) msg.obj));
                    break;
                default:
                    break;
            }
        }

        private void notifyStart() {
            Log.e(TAG, "start download " + request.getUrl());
            if (listener != null) {
                listener.onStart();
            }
        }

        private void notifyError(Exception e) {
            Log.e(TAG, "error " + e.getMessage());
            if (listener != null) {
                listener.onError(e);
            }
        }

        private void notifySuccess() {
            Log.d(TAG, "download success " + getTargetFile());
            // onSuccess fires only when the target file exists, which leaves out downloads that
            // were cancelled and deleted.
            if (fileExists() && listener != null) {
                listener.onSuccess(getTargetFile());
            }
        }

        private void notifyProgress(int progress) {
            Log.d(TAG, "download progress " + progress);
            if (listener != null) {
                listener.onProgress(progress);
            }
        }

    }
}
