/*
 * Queues a file download through the system DownloadManager into the app's external cache
 * directory, opens the system downloads screen, and returns the download id, which
 * clearCurrentTask later takes to remove the task and its file.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.io.File;

public class DownloadManagerUtil {
    private Context mContext;

    public DownloadManagerUtil(Context context) {
        this.mContext = context;
    }

    public long download(String url, String title, String description, String localfilepath) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // Installs a fresh default VM policy, replacing whatever VM checks were set before.
            StrictMode.setVmPolicy(builder.build());
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        // 在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // localfilepath is appended to the cache path by plain string concatenation, so it needs
        // its own leading separator, e.g. "/app.apk".
        request.setDestinationUri(Uri.fromFile(new File(mContext.getExternalCacheDir().getPath() + localfilepath)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
        }

        if (null != mContext) {
            // The downloads screen is launched before the request is enqueued.
            mContext.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
        }

        return downloadManager.enqueue(request);
    }

    /**
     * 删除此下载任务，并且删除此任务所下载的文件
     */
    public void clearCurrentTask(long taskId) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // An IllegalArgumentException from remove is only logged, so callers get no failure
            // signal.
            downloadManager.remove(taskId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
