/*
 * Manages H5 plugin packages kept under the app's files directory in WMPlugins. It finds a page's
 * config by name and builds its storage path. It also downloads a plugin zip, checks its md5 and
 * unpacks it into a folder named by the plugin id. A cached md5 in the default SharedPreferences
 * under id + "_md5" lets a download be skipped. This class only reads that value.
 */
package com.baidu.lbs.waimai.web;

import android.preference.PreferenceManager;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.model.WebPluginConfigModel;
import me.ele.star.waimaihostutils.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * H5插件工具
 */
public final class WebPluginUtils {

    /**
     * Matches names ignoring case, and the first match wins. It returns null when none match.
     */
    public static WebPluginConfigModel.Pages findPage(String pageName, WebPluginConfigModel configModel) {
        for (WebPluginConfigModel.Pages page : configModel.getPages()) {
            if (page.getName().equalsIgnoreCase(pageName)) {
                return page;
            }
        }
        return null;
    }

    private static String getPluginDir() {
        return WaimaiApplication.getInstance().getFilesDir() + File.separator + "WMPlugins";
    }

    /**
     * Appends the page name as given, so "home" maps to <filesDir>/WMPlugins/home.
     */
    public static String getPluginPath(String pageName) {
        return getPluginDir() + File.separator + pageName;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 下载插件
     * @param id       插件id
     * @param cloudUrl 云下载地址
     * @param md5      md5值
     * @param temp     是否不信任本地缓存md5, 如果此值为true，需要从云端下载
     */
    public static boolean downloadPlugin(String id, String cloudUrl, String md5, boolean temp) {
        // 比较md5是否一致
        if (!temp) {
            String localMd5 = PreferenceManager.getDefaultSharedPreferences(
                    WaimaiApplication.getInstance()).getString(id + "_md5", "");
            // A match skips the download and counts as success without checking the files on disk.
            if (localMd5.equals(md5)) {
                return true;
            }
        }

        File zipFile = null;
        boolean result = true;
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(cloudUrl);
            conn = (HttpURLConnection) url.openConnection();
            // 30000 ms is a 30-second connect timeout.
            conn.setConnectTimeout(30000);
            in = conn.getInputStream();
            String webPluginPath = getPluginDir();
            File file = new File(webPluginPath);
            // mkdir creates only the last level. That is enough here because the parent is the
            // app's files directory.
            if (!file.isDirectory()) {
                file = new File(webPluginPath);
                file.mkdir();
            }
            zipFile = new File(webPluginPath + File.separator + id + ".zip");
            if (!zipFile.exists()) {
                zipFile.createNewFile();
            }
            fos = new FileOutputStream(zipFile);
            BufferedInputStream bis = new BufferedInputStream(in);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // The streams are closed before hashing so that every written byte is on disk when the
            // md5 is computed.
            fos.close();
            bis.close();
            in.close();
            String md51 = FileUtil.getFileMd5(zipFile);
            // Fails when either hash is null. The comparison is case-sensitive, so the expected
            // md5 must use the same letter case.
            boolean md5check = (md51 != null && md5 != null) && md51.equals(md5);
            if (md5check) {
                // The old folder is removed first so files from a previous version cannot survive
                // the unzip.
                FileUtil.deleteRecursively(new File(webPluginPath + File.separator + id));
                result = FileUtil.unzipFile(zipFile.getAbsolutePath(), webPluginPath + File.separator + id);
                if (!result) {
                    return false;
                }
            } else {
                // md5校验失败造成的压缩包失败，需要删除
                result = false;
                return false;
            }
        } catch (Exception ex) {
            result = false;
        } finally {
            closeQuietly(fos);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
            // The zip is deleted on every path, including the early returns, so only the unpacked
            // folder remains.
            if (zipFile != null) {
                zipFile.delete();
            }
        }
        return result;
    }

}
