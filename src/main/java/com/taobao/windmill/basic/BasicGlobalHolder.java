/*
 * Finds a native library file by turning the app's cache directory into a sibling lib directory,
 * using a process-wide Context; lookups return null until setContext has been called.
 */
package com.taobao.windmill.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class BasicGlobalHolder {

    private static final String LOG_TAG = "BasicGlobalHolder";
    /**
     * Volatile so a Context set on one thread is seen by others; only the first non-null value
     * passed to setContext is kept.
     */
    private static volatile Context context = null;

    public static void setContext(Context newContext) {
        if (context == null) {
            context = newContext;
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns an absolute path, or null when resolution yields empty, no file, or throws.
     */
    public static String findLibJsPath(String libName) {
        String name = null;
        try {
            String lib = System.getProperty("java.library.path");
            String libJscPath = resolveSoPath(libName);
            if (!TextUtils.isEmpty(libJscPath)) {
                return libJscPath;
            }
            name = libJscPath;
            Log.e(LOG_TAG, "findLibJscRealPath " + name);

        } catch (Exception e) {
            Log.e(LOG_TAG, "getLibJScRealPath exception:", e);
        }
        return null;
    }


    private static String getCacheDirPath() {
        Context context = BasicGlobalHolder.getContext();
        if (context != null) {
            File cacheDir = context.getCacheDir();
            return cacheDir.getPath();
        }
        return null;
    }

    private static String resolveSoPath(String libName) {

        String soPath = null;
        String name = "lib" + libName + ".so";
        String cache = getCacheDirPath();
        // An empty string here is rejected by the caller's isEmpty check, just like null.
        if (TextUtils.isEmpty(cache)) {
            soPath = "";
            Log.e(LOG_TAG, "Cache dir is null!");
        } else {
            if (cache.indexOf("/cache") > 0) {
                // Every "/cache" becomes "/lib"; e.g. "/data/data/app/cache" with libName "foo"
                // gives "/data/data/app/lib/libfoo.so".
                soPath = cache.replace("/cache", "/lib");
                File soFile = new File(soPath, name);
                soPath = soFile.getAbsolutePath();
            }
            Log.e(LOG_TAG, "soPath is " + soPath);
            File theSoFile = new File(soPath);
            // A path is returned only if the file exists.
            if (theSoFile.exists()) {
                Log.e(LOG_TAG, libName + " use lib so");
            } else {
                Log.e(LOG_TAG, "Can't find so " + libName);
                soPath = null;
            }
        }
        return soPath;
    }
}
