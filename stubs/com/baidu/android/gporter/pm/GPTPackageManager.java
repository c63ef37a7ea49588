package com.baidu.android.gporter.pm;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the plug-in host SDK (com.baidu.android.gporter.pm), which no registry serves. The plug-in host is not rebuilt:
 * installing a plug-in file records the package it holds as installed and broadcasts the outcome;
 * nothing is ever pending.
 */
public class GPTPackageManager {
    private static GPTPackageManager instance;
    private final Context context;
    private final Set<String> installed = new HashSet<String>();

    private GPTPackageManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GPTPackageManager getInstance(Context context) {
        if (instance == null) {
            instance = new GPTPackageManager(context);
        }
        return instance;
    }

    /**
     * Tells the app's receivers the outcome, as the plug-in host does: the broadcast
     * "com.baidu.android.porter.installed" or ".installfail" with the file ("install_src_file") and
     * the package ("package_name", the file's name for a file that holds none).
     */
    public synchronized void installApkFile(String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        boolean ok = info != null && info.packageName != null;
        if (ok) {
            installed.add(info.packageName);
        }
        String name = new java.io.File(apkPath).getName();
        context.sendBroadcast(new android.content.Intent(ok ? "com.baidu.android.porter.installed" : "com.baidu.android.porter.installfail")
                .setPackage(context.getPackageName())
                .putExtra("install_src_file", apkPath)
                .putExtra("package_name", ok ? info.packageName : name.replaceAll("\\.apk$", "")));
    }

    public synchronized boolean isPackageInstalled(String packageName) {
        return installed.contains(packageName);
    }

    public boolean isPackageInstalling(String packageName) {
        return false;
    }
}
