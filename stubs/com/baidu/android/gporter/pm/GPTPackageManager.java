package com.baidu.android.gporter.pm;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the plug-in host SDK (com.baidu.android.gporter.pm), which no registry serves. The plug-in host is not rebuilt:
 * installing a plug-in file records the package it holds as installed; nothing is ever pending.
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

    public synchronized void installApkFile(String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.packageName != null) {
            installed.add(info.packageName);
        }
    }

    public synchronized boolean isPackageInstalled(String packageName) {
        return installed.contains(packageName);
    }

    public boolean isPackageInstalling(String packageName) {
        return false;
    }
}
