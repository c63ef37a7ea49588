/*
 * Renames the star FileUtil methods for the host's callers. Each method passes its arguments
 * unchanged to one inherited helper and returns that helper's boolean, path or name.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The file helpers (me.ele.star.waimaihostutils.utils.FileUtil) under the names that the host's
 * code uses.
 */
public class FileUtil extends me.ele.star.waimaihostutils.utils.FileUtil {

    public static boolean deleteTempFile(String path) {
        return deleteFile(path);
    }

    public static boolean isMediaMounted() {
        return isExternalStorageMounted();
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static boolean deleteFileRecursive(File file) {
        return deleteRecursively(file);
    }

    /**
     * Passes the zip path and then the target directory, in that order, to unzipFile.
     */
    public static boolean unzip(String zipPath, String targetDir) {
        return unzipFile(zipPath, targetDir);
    }

    /**
     * Returns gzipFile's result for the same source and destination; no separate copy step happens
     * here.
     */
    public static boolean copyFileAndGzip(File source, File dest) {
        return gzipFile(source, dest);
    }

    public static String getFileNameWithoutExt(File file) {
        return getFileNameWithoutExtension(file);
    }
}
