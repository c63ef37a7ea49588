/*
 * Keeps the home page weather images on disk in step with the archive URL from the startup data.
 * updateWeatherZip does nothing when the URL is empty or a download is running. When the URL
 * matches the one saved in shared preferences, it reports the existing image directory at once.
 * Otherwise it wipes the old folder before the download, unzips the archive after it, saves the
 * URL only on success and reports the result to the listener. The mTaskIsRunning flag on the
 * shared instance keeps a second download from being queued while one is pending.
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

/**
 * 更新主页面天气图片文件
 */
public class HomeWeatherZipManager {
    public OnHomeWeatherUpdateListener mUpdateListener;
    public Context mContext;
    /**
     * Set right after enqueue and cleared in both download callbacks, so it is true only while a
     * download is pending.
     */
    public boolean mTaskIsRunning = false;

    public static HomeWeatherZipManager weatherZipManager = new HomeWeatherZipManager();

    public HomeWeatherZipManager() {
    }

    public static HomeWeatherZipManager getInstance() {
        return weatherZipManager;
    }

    public void updateWeatherZip(DownloadManager2 downloadManager,final StartUpModel.TopInfo topInfo, Context context, OnHomeWeatherUpdateListener updateListener) {
        // These are stored before the early returns, so a call made while a download runs still
        // swaps in the new listener, and that listener gets the pending download's result.
        mContext = context;
        mUpdateListener = updateListener;
        final String weatherZipUrl = topInfo.getTop_refresh_zip();
        if (TextUtils.isEmpty(weatherZipUrl) || mTaskIsRunning) {
            return;
        }
        String prefWeatherZip = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext), "home_weather_zip_url", "");
        // The saved URL is written only after a finished download, so a failed or never-started
        // download leaves it unchanged and the next call tries again.
        if (prefWeatherZip.equals(weatherZipUrl)) {
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateSuccess(getWeatherPicDir());
            }
            return;
        }
        final String zipFilePath=getWeatherPicZipFile();
        // The zip file path serves as the request tag, and the Cookie header carries the encoded
        // value from DeviceInfo under the name cuid.
        DownloadRequest request=new DownloadRequest(Uri.parse(weatherZipUrl)).setTag(zipFilePath).addHeader("Cookie",
                "cuid=" + DeviceInfo.getEncodedSimOperator(WaimaiApplicationLike.getInstance().getApplicationContext()))
                .setListener(new DownloadListener3() {
                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "home_weather_zip_url", topInfo.getTop_refresh_zip());
                        if (mUpdateListener != null) {
                            mUpdateListener.onUpdateSuccess(getWeatherPicDir());
                        }
                        mTaskIsRunning = false;
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request) {
                        if (mUpdateListener != null) {
                            mUpdateListener.onUpdateFailure();
                        }
                        mTaskIsRunning = false;
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                    }
                })
                .setInterceptor(new DownloadInterceptor() {
                    @Override
                    public boolean onInterceptPreDownload(DownloadRequest request) {
                        // Deletes the whole WMWeathers folder, which holds both the archive and
                        // the extracted pictures, so stale files never mix with the new set.
                        deleteOldWeatherZip();
                        return false;
                    }

                    @Override
                    public boolean onInterceptPostDownload(DownloadRequest request) {
                        // Returns true exactly when unzipping into WMWeathers fails, and false
                        // when it succeeds.
                        return !FileUtil.unzipFile(zipFilePath, getWeatherZipDir());
                    }
                });
        downloadManager.enqueue(request);
        mTaskIsRunning = true;
    }

    public static String getWeatherZipDir() {
        // For example, the archive goes to WMWeathers/weather.zip and the pictures are expected in
        // WMWeathers/weather, both under the app's files directory.
        return WaimaiApplicationLike.getInstance().getFilesDir() + File.separator + "WMWeathers";
    }

    public static String getWeatherPicDir() {
        return HomeWeatherZipManager.getWeatherZipDir() + File.separator + "weather";
    }

    public static String getWeatherPicZipFile() {
        return HomeWeatherZipManager.getWeatherZipDir() + File.separator + "weather.zip";
    }

    public static void deleteOldWeatherZip() {
        FileUtil.deleteRecursively(new File(getWeatherZipDir()));
    }

    public interface OnHomeWeatherUpdateListener {
        void onUpdateFailure();

        void onUpdateSuccess(String weatherZipDir);
    }
}
