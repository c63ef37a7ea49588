/*
 * Queues a file download with the system DownloadManager and can cancel it later by the id that
 * enqueue returns. The constructor stores the context that all three methods rely on.
 * enqueueDownload gets the target folder from getDownloadDir, builds the request, opens the system
 * downloads screen and returns the new download id. cancelDownload later passes that id to remove.
 * Each method first checks for a registered replacement implementation and forwards the call to it
 * when one exists.
 */
package me.ele.star.waimaihostutils.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.UserSession;

import java.io.File;

/**
 * 下载助手
 */

public class DownloadHelper {

    /**
     * Kept for the object's lifetime and used for the download service, the cache directories and
     * starting the downloads screen.
     */
    public Context context;

    public DownloadHelper(Context context) {
        InstantFixClassMap.get(3525, 22716);
        this.context = context;
    }

    /**
     * Returns the id assigned by DownloadManager; keep it so the download can be cancelled later
     * through cancelDownload.
     */
    public long enqueueDownload(String url, String title, String description, String fileName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3525, 22717);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(22717,
                    this, url, title, description, fileName)).longValue();
        } else {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(
                    Context.DOWNLOAD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API 24 及以上重置 VmPolicy，避免 file:// Uri 触发 FileUriExposedException
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // 设置通知在通知栏中所显示的标题
            request.setTitle(title);
            // 描述
            request.setDescription(description);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 不要求设备空闲或充电时才下载
                request.setRequiresDeviceIdle(false);
                request.setRequiresCharging(false);
            }
            // 下载中和下载完成后都显示通知
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is written to getDownloadDir()/fileName, so the folder chosen there decides
            // where the download lands.
            String destPath = getDownloadDir();
            // 设置下载到本地的文件路径
            request.setDestinationUri(Uri.fromFile(new File(destPath, fileName)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 允许媒体扫描器扫描下载的文件
                request.allowScanningByMediaScanner();
            }
            // The downloads list is opened before the request is queued, and opening it is skipped
            // when no context is set.
            if (context != null) {
                context.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
            }
            // enqueue hands the request to the system service, and the returned id is what
            // cancelDownload expects.
            return downloadManager.enqueue(request);
        }
    }

    /**
     * 下载目录：优先使用外部缓存目录
     */
    private String getDownloadDir() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3525, 22718);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22718, this);
        } else {
            String destPath = "";
            if (context != null) {
                // A folder is chosen only when UserSession reports the permission check as passed:
                // the external cache first, then the internal cache. Otherwise the empty string is
                // returned.
                if (UserSession.isPermissionManager()) {
                    // 在已获取权限时存储
                    destPath = context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                            .getPath()
                            : context.getCacheDir().getPath();
                }
            } else {
                if (context.getExternalCacheDir() != null) {
                    destPath = context.getExternalCacheDir().getPath();
                }
            }
            return destPath;
        }
    }

    public void cancelDownload(long id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3525, 22719);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22719, this, new Long(id));
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(
                Context.DOWNLOAD_SERVICE);
        // An IllegalArgumentException from remove is only printed, so cancelling never passes it
        // on to the caller.
        try {
            downloadManager.remove(id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
