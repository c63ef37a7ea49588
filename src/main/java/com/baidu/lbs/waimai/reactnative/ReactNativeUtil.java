/*
 * Builds the on-disk locations of React Native plugin bundles under the app's files directory,
 * makes small JSON status objects, and downloads plugin archives. After a download, the
 * interceptor checks the archive's MD5 when one is given. It then unzips the archive into a
 * temporary directory and only then swaps that directory into the plugin's place.
 */
package com.baidu.lbs.waimai.reactnative;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.manager.DownloadInterceptor;
import com.baidu.lbs.waimai.manager.DownloadListener2;
import com.baidu.lbs.waimai.manager.DownloadManager;
import com.baidu.lbs.waimai.manager.DownloadRequest;
import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONObject;

public class ReactNativeUtil {

    /**
     * The returned object holds status 1; getFailureResult does the same with 0.
     */
    public static JSONObject getSuccessResult() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", 1);
        } catch (Exception e) {

        }
        return json;
    }

    public static JSONObject getFailureResult() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", 0);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * 返回bundle文件在app文件目录下的存储路径
     */
    public static String getStorageDir() {
        // Every path here hangs off this root, e.g. plugin "home" lives in RNPlugins/home with
        // entry file RNPlugins/home/index.android.bundle.
        return WaimaiApplicationLike.getInstance().getFilesDir()
                + File.separator + "RNPlugins";
    }

    /**
     * 获取某个bundle资源的根目录
     */
    public static String getPluginDir(String rnKey){
        return getStorageDir() + File.separator + rnKey;
    }

    /**
     * 获取某个bundle资源下的主文件
     */
    public static String getPluginBundleDir(String rnKey){
        return getPluginDir(rnKey)+ File.separator + "index.android.bundle";
    }

    public static void updatePlugin(final StartUpModel.RNPluginUpdateBean updateBean, DownloadManager downloadManager, DownloadListener2 listener) {
        if (updateBean == null) {
            return;
        }
        String url = updateBean.getUrl();
        // For id "home" the archive lands in RNPlugins/home.zip and unpacks to RNPlugins/home, the
        // directory getPluginDir returns.
        final String savePath = ReactNativeUtil.getStorageDir() + File.separator + updateBean.getPlugin_id() + ".zip";
        final String targetFile = ReactNativeUtil.getStorageDir() + File.separator + updateBean.getPlugin_id();
        downloadManager.enqueue(new DownloadRequest(Uri.parse(url)).setDestinationPath(savePath).addHeader("Cookie", "cuid=" + SystemUtil.getCUID(WaimaiApplicationLike.getInstance().getApplicationContext())).setDownloadListener(listener).setInterceptor(new DownloadInterceptor() {
            @Override
            public boolean onInterceptPreDownload(DownloadRequest downloadRequest) {
                return false;
            }

            @Override
            public boolean onInterceptPostDownload(DownloadRequest downloadRequest) {
                String expectedMd5 = updateBean.getMd5();
                // An empty expected MD5 skips verification; otherwise the digest is compared
                // case-insensitively with the trimmed value, and a null digest fails.
                if (!TextUtils.isEmpty(expectedMd5)) {
                    String actualMd5 = md5Of(savePath);
                    if (actualMd5 == null || !actualMd5.equalsIgnoreCase(expectedMd5.trim())) {
                        return true;
                    }
                }
                // 替换上次升级的插件
                File tempDir = new File(targetFile + ".tmp");
                FileUtil.deleteFileRecursive(tempDir);
                if (!FileUtil.unzip(savePath, tempDir.getAbsolutePath())) {
                    FileUtil.deleteFileRecursive(tempDir);
                    return true;
                }
                // The old directory is removed only after unzip succeeded; false is returned only
                // when the final rename also succeeds.
                FileUtil.deleteFileRecursive(new File(targetFile));
                return !tempDir.renameTo(new File(targetFile));
            }
        }));
    }

    /**
     * Reads in 8 KB chunks and returns 32 lowercase hex characters, two per byte; any exception,
     * such as a missing file, gives null.
     */
    private static String md5Of(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
