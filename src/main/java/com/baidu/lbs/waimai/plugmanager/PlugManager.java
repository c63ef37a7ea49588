/*
 * Decides what happens when the user opens a plugin package. A verified downloaded APK is
 * installed as an update, an installed plugin is run, and otherwise a status toast is shown. The
 * download state comes from PlugDownloadStateStore, and the expected MD5 is read from default
 * SharedPreferences under the package name. When no update is pending and the call does not return
 * early, a PlugUpdateChecker check is started. updatingPackage records the package whose update
 * install was last started.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.android.gporter.api.ILoadingViewCreator;
import com.baidu.android.gporter.api.TargetActivator;
import com.baidu.android.gporter.pm.GPTPackageManager;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class PlugManager {

    /**
     * Shared by every loadTargetAndRun call in this class.
     */
    private static ILoadingViewCreator loadingViewCreator =  new PlugLoadingViewCreator();

    /**
     * Empty until launchWithIntent starts an update install, then holds that package name.
     */
    public static String updatingPackage = "";

    /**
     * The component names only the package, with an empty class name.
     */
    public static Intent createComponentIntent(String packageName) {
        Intent i = new Intent();
        i.setComponent(new ComponentName(packageName, ""));
        return i;
    }

    /**
     * A null intent makes launchWithIntent run the package by name rather than by intent.
     */
    public static void launch(Context context, String packageName) {
        launchWithIntent(context, packageName, null);
    }

    public static void launchWithIntent(Context context, String packageName, Intent intent) {

        String apkPath = "";
        // The APK goes under the app files directory when external storage is mounted and under
        // the cache directory otherwise, in a "plugs" subfolder, e.g. .../plugs/<packageName>.apk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            apkPath = WaimaiApplication.getInstance().getFilesDir() + File.separator + "plugs" + File.separator + packageName + ".apk";
        } else {
            apkPath = WaimaiApplication.getInstance().getCacheDir() + File.separator + "plugs" + File.separator + packageName + ".apk";
        }

        // An empty apkPath means no pending update. A file whose state is not DOWNLOADED, such as
        // a partial download, is ignored but kept on disk.
        if (!new File(apkPath).exists() || DownloadFileState.DOWNLOADED.value != PlugDownloadStateStore.getDownloadState(packageName)) {
            apkPath = "";
        } else {
            // With no stored hash the empty default fails matchesMd5, so the file is deleted and
            // its download state cleared.
            String expectedMd5 = PreferenceManager.getDefaultSharedPreferences(WaimaiApplication.getInstance()).getString(packageName, "");
            if (!matchesMd5(new File(apkPath), expectedMd5)) {
                new File(apkPath).delete();
                PlugDownloadStateStore.clearDownloadState(packageName);
                apkPath = "";
            }
        }

        // A verified pending update takes priority over launching. The loaded target is unloaded
        // before the new APK is installed.
        if (!TextUtils.isEmpty(apkPath)) {
            if (!GPTPackageManager.getInstance(context).isPackageInstalling(packageName)) {
                TargetActivator.unLoadTarget(packageName, true);
                GPTPackageManager.getInstance(context).installApkFile(apkPath);
                updatingPackage = packageName;
                new MessageToast(WaimaiApplication.getInstance(), "开始更新，请稍后").show();
            } else {
                new MessageToast(WaimaiApplication.getInstance(), "正在安装，请稍后").show();
            }
        } else {

            // With an explicit intent, that intent is run instead of the package's default entry.
            if (GPTPackageManager.getInstance(context).isPackageInstalled(packageName)) {

                if(intent == null) {
                    TargetActivator.loadTargetAndRun(context, packageName, loadingViewCreator);
                } else {
                    TargetActivator.loadTargetAndRun(context, intent, loadingViewCreator);
                }

            } else {
                // Both busy cases return before the update check, so no second check or download
                // is started.
                if (GPTPackageManager.getInstance(context).isPackageInstalling(packageName)) {
                    new MessageToast(WaimaiApplication.getInstance(), "正在安装，请稍后").show();
                    return;
                } else if (DownloadFileState.DOWNLOADING.value == PlugDownloadStateStore.getDownloadState(packageName)) {
                    new MessageToast(WaimaiApplication.getInstance(), "正在更新,请稍后").show();
                    return;
                }

                new MessageToast(WaimaiApplication.getInstance(), "未安装，请重试").show();
            }

            // Reached after launching an installed plugin or after the not-installed toast.
            new PlugUpdateChecker(context, packageName).checkUpdate();
        }
    }

    /**
     * Streams the file in 8 KB chunks and builds a lowercase hex digest. It then compares that
     * digest case-insensitively with the trimmed expected value. An empty expected value or any
     * exception, such as a missing file, gives false.
     */
    private static boolean matchesMd5(File file, String expected) {
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking stops sign extension: byte -1 becomes 255 and prints as "ff", not
                // "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            return false;
        } finally {
            // Close failures are ignored so they cannot change the result.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
