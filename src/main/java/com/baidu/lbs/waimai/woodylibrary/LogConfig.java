package com.baidu.lbs.waimai.woodylibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import app.dialog.AppInfo;
import app.dialog.CrashReporter;
import logsupport.LogSettings;

import java.io.File;

/**
 * 日志参数配置
 *
 */
public final class LogConfig {
    /**
     * Application Context.
     */
    private static Context appContext;

    /**
     * Flag for logged enabled
     */
    public static boolean enabled = true;

    /**
     * Flag for statistics data
     */
    public static boolean statisticsEnabled = true;

    /**
     * Log file path.
     */
    private static String logPath = "";

    /**
     * Maximum log file size.
     */
    public static long maxFileSize = 1024 * 1024 * 5;

    /**
     * Max to keep log file count.
     */
    private static int maxFileCount = 5;

    /**
     * Returns the cached label, else the stored custom value, else the cuid.
     */
    public static String resolveLogDirectory() {
        // The first custom value read is cached in AppInfo.label, so later changes to the stored
        // value are not seen.
        if (!TextUtils.isEmpty(AppInfo.label)) {
            return AppInfo.label;
        } else if (appContext != null &&
                !TextUtils.isEmpty(LogSettings.getCustomValue(appContext))) {
            String result = LogSettings.getCustomValue(appContext);
            AppInfo.label = result;
            return result;
        } else {
            // Before init, appContext is null, so only the label or the cuid can be returned.
            return AppInfo.getCuid();
        }
    }

    /**
     * Initialize log configuration
     * <p/>
     * <p>It's only required once before the enabling log functions.
     *
     * @param context Application Context
     *                <p/>
     */
    public static void init(Context context) {
        // Each call sets enabled back to true, overriding an earlier false.
        appContext = context;
        enabled = true;
        // A path that is already set is kept, so later init calls do not move the log directory.
        if (TextUtils.isEmpty(logPath)) {
            if (!TextUtils.isEmpty(LogSettings.getLogPath(context))) {
                logPath = LogSettings.getLogPath(context);
            } else {
                // logPath is not configured
                File directory;
                // check sdcard
                String state = Environment.getExternalStorageState();
                // When sdcard is exist, set to SDCARD path
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    directory = Environment.getExternalStorageDirectory();
                    logPath = directory + File.separator
                            + context.getPackageName() + File.separator;
                } else {
                    // when sdcard does not exist, set to ROM_CACHE path
                    directory = context.getCacheDir();
                    logPath = directory + File.separator
                            + context.getPackageName() + File.separator;
                }

                File dir = new File(logPath);
                if (!dir.exists()) {
                    // mkdir creates only the last level, and a failure is ignored here.
                    dir.mkdir();
                }
                String cfgPath = logPath;
                SharedPreferences preferences = context.getSharedPreferences("woody_log_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("woody_log_path", cfgPath);
                // apply writes to disk asynchronously.
                editor.apply();
            }
        }
        CrashReporter.getInstance().install();

        // Must run after logPath is resolved, because it lists the files in that directory.
        trimOldLogs();
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getLogPath() {
        return logPath;
    }

    /**
     * check and trim logs if exist too much logs
     */
    private static void trimOldLogs() {
        LogFileHelper.getInstance();
        File[] files = LogFileHelper.listLogFiles();
        if (files != null) {
            try {
                // The list is sorted by name, and day names sort by date, so the oldest come
                // first. With 7 files and maxFileCount 5, the first two are deleted.
                if (files.length > maxFileCount) {
                    for (int i = 0; i < files.length - maxFileCount; i++) {
                        LogFileHelper.getInstance();
                        LogFileHelper.deleteFile(files[i]);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
