/*
 * Provides the static file helpers behind the logger: it cuts an oversized log file down to its
 * tail, deletes single files, and lists the log directory in name order. dayFormat supplies the
 * day-based base name that WoodyLogger gives its daily .log files. The singleton instance holds no
 * state of its own.
 */
package com.baidu.lbs.waimai.woodylibrary;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * 日志写入辅助工具
 *
 */

public final class LogFileHelper {

    /**
     * Gives an eight-digit year-month-day string, so daily file names sort in date order in
     * listLogFiles.
     */
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Singleton
     */
    private static LogFileHelper instance;

    private LogFileHelper() {
    };

    /**
     * Get LogFileHelper instance.
     */
    public static synchronized LogFileHelper getInstance() {
        // The method is synchronized, so concurrent first calls still create just one instance.
        if (instance == null) {
            instance = new LogFileHelper();
        }
        return instance;
    }

    public static File trimFile(String file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.seek(LogConfig.maxFileSize / 2);
        File tmpFile = new File(file + "_temp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmpFile);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = raf.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            // Both streams are closed before the delete and rename, so no open handle blocks them.
            // The second close in finally has no effect.
            raf.close();
            out.close();
            File oldFile = new File(file);
            oldFile.delete();
            tmpFile.renameTo(new File(file));
            // After the rename, the returned File still names the "_temp" path. Callers only test
            // it against null.
            return tmpFile;
        } catch (Exception e) {
            Log.v("WoodyLogFileHelper", e.toString());
        } finally {
            try {
                raf.close();
            } catch (IOException ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Delete file.
     *
     * @param file File will be deleted
     */
    public static void deleteFile(File file) {
        // Null is ignored, and only regular files are deleted; directories are left alone.
        if (file != null) {
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * List log files order by date.
     */
    public static File[] listLogFiles() {
        try {
            File logDir = new File(LogConfig.getLogPath());
            if (logDir.isDirectory() && logDir.exists()) {
                // List log files
                File[] files = (logDir.listFiles(new LogFileFilter()));
                // Files sort by path name, which puts the yyyyMMdd-named logs in date order. If
                // listFiles yields null, the exception is swallowed and null is returned.
                Arrays.sort(files);
                return files;
            }
        } catch (Exception e) {
        }
        return null;
    }

}
