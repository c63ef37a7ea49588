/*
 * Locates and opens patch files in a per-install directory whose name is random but persisted in
 * shared preferences, so it stays the same across launches. openPatchFile prefers app-specific
 * external storage and falls back to the private internal directory when allowed. It makes
 * internal files readable by all. Directory lookups go through getPatchDirName, so the first
 * lookup creates and saves the name.
 */
package me.ele.patch.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

class PatchFileUtils {

    private static final String DIR_NAME_KEY = "shallow_dir_name";

    /**
     * True only when source's direct parent is the internal patch directory; a file without a
     * parent yields false, and files in nested subdirectories do not count.
     */
    public static boolean isInPatchDir(Context context, File source) {
        return (null != source.getParent()) && source.getParentFile().equals(getPatchDir(context));
    }

    @SuppressLint("SetWorldReadable")
    public static DownloadInfo openPatchFile(Context context, String url, boolean fallback) throws IOException {
        // The name is the text after the last '/', e.g. "a/b/fix.zip" gives "fix.zip"; a URL
        // ending in '/' yields an empty name, which is replaced by a random UUID.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        if (filename.length() == 0) {
            filename = UUID.randomUUID().toString();
        }

        File dir;
        boolean internal;
        if (PatchFileUtils.isExternalStorageAvailable(context)) {
            dir = PatchFileUtils.getExternalPatchDir(context);
            internal = false;
        } else if (fallback) {
            dir = PatchFileUtils.getPatchDir(context);
            internal = true;
        } else {
            throw new IOException("can't use external and internal storage");
        }

        try {
            File file = new File(dir, filename);

            if (internal) {
                file.createNewFile();
                file.setReadable(true, false);
            }

            return DownloadInfo.open(file, "rws", false);
        } catch (IOException e) {
            // The external open failed: rethrow if the internal directory was already used or
            // fallback is off; otherwise retry once in the internal directory with the same name.
            if (internal || !fallback) {
                throw e;
            }

            File file = getPatchDir(context);
            file = new File(file, filename);
            file.createNewFile();
            file.setReadable(true, false);

            return DownloadInfo.open(file, "rws", false);
        }
    }

    @SuppressLint("WorldReadableFiles")
    public static File getPatchDir(Context context) {
        return context.getDir(getPatchDirName(context), Context.MODE_PRIVATE);
    }

    public static File getExternalPatchDir(Context context) {
        File dir = context.getExternalFilesDir(getPatchDirName(context));
        // getExternalFilesDir may return null
        if (null == dir) {
            File storage = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
            dir = new File(storage, getPatchDirName(context));
        }
        // if dir is regular file, we should make it directory
        if (dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
        dir.mkdirs();

        return dir;
    }

    private static String cachedDirName;

    /**
     * Synchronized lazy init: reads the saved name, or generates one and saves it with apply(),
     * which writes asynchronously while the in-memory cache serves later calls.
     */
    private static synchronized String getPatchDirName(Context context) {
        if (null == cachedDirName) {
            SharedPreferences prefs = getPatchPrefs(context);
            cachedDirName = prefs.getString(DIR_NAME_KEY, null);
            if (null == cachedDirName) {
                cachedDirName = UUID.randomUUID().toString() + "_anduril_patch";
                prefs.edit().putString(DIR_NAME_KEY, cachedDirName).apply();
            }
        }

        return cachedDirName;
    }

    public static SharedPreferences getPatchPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_anduril_patch", Context.MODE_PRIVATE);
    }

    /**
     * Requires both the write-storage permission and a mounted state; if either is missing,
     * openPatchFile uses the internal directory or throws an IOException.
     */
    public static boolean isExternalStorageAvailable(Context context) {
        return PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Accepts null and swallows any IOException from close().
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
            // do nothing
        }
    }
}
