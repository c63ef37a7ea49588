package com.baidu.crashsupport;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.dialog.CrashInfo;
import app.dialog.PendingDump;
import app.dialog.PendingLog;
import app.dialog.UploadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state and I/O of the crash uploader: the queues and locks that the worker and upload
 * threads pair crash records and their files through, the dumps of logcat and processes, and the
 * upload of files and records. Files go by HTTP PUT to the server named by the system property
 * "crashsupport.upload.url"; without it nothing is uploaded and records stay in the local CSV log.
 */
public final class UploadProcesser {

    public static final String logTag = "CrashSupport";

    public static final Object timeLock = new Object();
    public static final Object notifyLock = new Object();
    public static final Object fileLock = new Object();
    public static final Object monkeyLock = new Object();
    public static final Object uploadQueueLock = new Object();
    public static final Object crashRecordLock = new Object();

    /** Paired crashes waiting for the upload thread. */
    public static final List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
    /** Logs waiting for their heap dump. */
    public static final List<PendingLog> pendingRecords = new ArrayList<PendingLog>();
    /** Heap dumps waiting for their log. */
    public static final List<PendingDump> pendingUploads = new ArrayList<PendingDump>();
    /** Crash details waiting for their files. */
    public static final List<CrashInfo> crashRecords = new ArrayList<CrashInfo>();

    private static String serverUrl() {
        return System.getProperty("crashsupport.upload.url");
    }

    public static String getLocalPath(String fileName) {
        return CrashLog.getStorageDir() + fileName;
    }

    public static void dumpLogcat(String filePath) {
        runToFile(new String[] {"logcat", "-d", "-v", "time"}, filePath);
    }

    public static void dumpProcesses(String filePath) {
        runToFile(new String[] {"ps"}, filePath);
    }

    /** The file is made first: where the command can't run (no logcat on a desktop) the dump is empty. */
    private static void runToFile(String[] command, String filePath) {
        try (OutputStream out = new FileOutputStream(filePath)) {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            copy(process.getInputStream(), out);
            process.waitFor();
        } catch (Exception e) {
            Log.d(logTag, "couldn't run " + command[0], e);
        }
    }

    /** Uploads the local file under the remote path; the file's URL, or null when it was not uploaded. */
    public static String uploadObject(String remotePath, String localPath) throws IOException {
        String server = serverUrl();
        if (TextUtils.isEmpty(server) || !new File(localPath).isFile()) {
            return null;
        }
        String url = server + remotePath;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            copy(new FileInputStream(localPath), connection.getOutputStream());
            int code = connection.getResponseCode();
            return code >= 200 && code < 300 ? url : null;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends the stored records of the CSV log, plus the given one unless onlyStored; the log is
     * cleared once the server took them. A record that could not be sent is stored.
     */
    public static void uploadPendingRecords(String[] fields, boolean onlyStored) {
        List<String> records = new ArrayList<String>();
        String logPath = CrashLog.getLogPath();
        if (logPath != null && new File(logPath).isFile()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(logPath));
                String first = reader.readLine();
                if (first != null && first.length() > 0) {
                    records.addAll(CrashLog.readRecords(first, reader));
                }
                reader.close();
            } catch (IOException e) {
                Log.d(logTag, "couldn't read " + logPath, e);
            }
        }
        if (!onlyStored && fields != null) {
            records.add(toRecord(fields));
        }
        if (records.isEmpty()) {
            return;
        }
        boolean sent = false;
        String server = serverUrl();
        if (!TextUtils.isEmpty(server)) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/records").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(TextUtils.join("\n", records).getBytes("UTF-8"));
                out.close();
                int code = connection.getResponseCode();
                connection.disconnect();
                sent = code >= 200 && code < 300;
            } catch (IOException e) {
                Log.d(logTag, "couldn't send records", e);
            }
        }
        if (sent) {
            CrashLog.deleteLogFile();
        } else if (!onlyStored && fields != null) {
            appendRecord(fields);
        }
    }

    /** Stores one record in the CSV log for a later upload. */
    public static void appendRecord(String[] fields) {
        String logPath = CrashLog.getLogPath();
        if (logPath != null) {
            CrashLog.appendLine(toRecord(fields), logPath);
        }
    }

    private static String toRecord(String[] fields) {
        return TextUtils.join(",", fields);
    }

    /** Ends the upload thread's loop once no crash is left to upload. */
    public void shutdown() {
        synchronized (fileLock) {
            if (!uploadTasks.isEmpty()) {
                return;
            }
        }
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quitSafely();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
