/*
 * Keeps the home page's bottom tab images in step with a zip archive URL from start-up data.
 * updateHomePageBottomZip compares that URL with the one saved in default shared preferences. If
 * they match, it reports the existing picture directory. Otherwise it enqueues a download to
 * festivalTab.zip; its interceptor wipes the WMHomeBottoms folder before the download and unzips
 * the archive into it afterwards. On completion the URL is saved and the listener gets the picture
 * directory; on failure the listener gets onUpdateFailure. mTaskIsRunning stops repeat calls from
 * enqueuing while a download is in flight.
 */
package com.baidu.lbs.waimai.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.waimai.app.WaimaiApplicationLike;

import app.network.DownloadInterceptor;
import app.network.DownloadListener3;
import app.network.DownloadManager2;
import app.network.DownloadRequest;
import app.network.SharedPrefsUtil2;

import java.io.File;

import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.FileUtil;

public class HomePageBottomZipManager {
    public OnHomePageBottomUpdateListener mUpdateListener;
    public Context mContext;
    /**
     * Cleared by both download callbacks and set right after enqueueing.
     */
    public boolean mTaskIsRunning = false;

    public interface OnHomePageBottomUpdateListener {
        void onUpdateSuccess(String filePath);
        void onUpdateFailure();
    }

    public static HomePageBottomZipManager pageBottomZipManager = new HomePageBottomZipManager();

    public static HomePageBottomZipManager getInstance() {
        return pageBottomZipManager;
    }

    public void updateHomePageBottomZip(DownloadManager2 downloadManager, final StartUpModel.HomePageBottom bottomInfo, Context context, OnHomePageBottomUpdateListener listener) {
        mContext = context;
        // The context and listener are replaced before the early returns, so a download already in
        // flight reports to the most recent listener.
        mUpdateListener = listener;

        final String url = bottomInfo.getZip_url();
        // An empty URL or a running download ends the call without notifying the listener.
        if (TextUtils.isEmpty(url) || mTaskIsRunning) {
            return;
        }

        // The default is an empty string, and the incoming URL is non-empty here, so a first run
        // never matches and always downloads.
        String urlLocal = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext),
                "home_bottom_zip_url", "");
        if (urlLocal.equals(url)) {
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateSuccess(getBottomPicDir());
            }
            return;
        }

        final String zipFilePath = getBottomPicZipFile();
        // The Cookie header carries cuid set to the value from DeviceInfo.getEncodedSimOperator.
        StringBuilder cookie = new StringBuilder();
        cookie.append("cuid=");
        cookie.append(DeviceInfo.getEncodedSimOperator(WaimaiApplicationLike.getInstance().getApplicationContext()));

        downloadManager.enqueue(new DownloadRequest(Uri.parse(url))
                .setTag(zipFilePath)
                .addHeader("Cookie", cookie.toString())
                .setListener(new DownloadListener3() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // The URL is recorded only on completion, so a failed download is retried
                        // on the next call with the same URL.
                        SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext),
                                "home_bottom_zip_url", bottomInfo.getZip_url());
                        if (mUpdateListener != null) {
                            mUpdateListener.onUpdateSuccess(getBottomPicDir());
                        }
                        mTaskIsRunning = false;
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest) {
                        if (mUpdateListener != null) {
                            mUpdateListener.onUpdateFailure();
                        }
                        mTaskIsRunning = false;
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

                    }
                }).setInterceptor(new DownloadInterceptor(){

                    @Override
                    public boolean onInterceptPreDownload(DownloadRequest downloadRequest) {
                        // Deletes the whole bottoms directory, including the previous archive and
                        // extracted pictures, then returns false.
                        deleteOldBottomZip();
                        return false;
                    }

                    @Override
                    public boolean onInterceptPostDownload(DownloadRequest downloadRequest) {
                        // Unzips the downloaded archive into the bottoms directory and returns the
                        // negated unzip result, so true signals that unzipping failed.
                        return !FileUtil.unzipFile(zipFilePath, getBottomZipDir());
                    }
                }));

        mTaskIsRunning = true;
    }

    public static String getBottomZipDir() {
        // Every path below sits under the app's files directory in the WMHomeBottoms folder.
        return WaimaiApplicationLike.getInstance().getFilesDir() + File.separator + "WMHomeBottoms";
    }

    public static String getBottomPicDir() {
        return getBottomZipDir() + File.separator + "festivalTab";
    }

    public static String getBottomPicZipFile() {
        return getBottomZipDir() + File.separator + "festivalTab.zip";
    }

    public static void deleteOldBottomZip() {
        FileUtil.deleteRecursively(new File(getBottomZipDir()));
    }
}
