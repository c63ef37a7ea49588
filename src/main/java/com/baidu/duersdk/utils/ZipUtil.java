/*
 * Extracts a zip archive on an AsyncTask and reports the outcome through a Handler, so callbacks
 * run on the Looper of the thread that created the instance. unzip first extracts into a temporary
 * directory beside the target and swaps it in for the target only after extraction finishes, then
 * deletes the archive. Unzip copies the archive entry by entry and refuses any entry that resolves
 * outside the extraction directory. doSendHandler wraps the path and callback in a message, and
 * the handler calls the callback and then resets that path's flag in unzipCache or downloadCache.
 */
package com.baidu.duersdk.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import gpt.ExceptionLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 资源压缩
 *
 */

public class ZipUtil {

    private final String TAG = "cys";
    private static ZipUtil mUtil = null;

    /**
     * Per-path flags: the handler writes false for a key after each reported outcome, and unzip
     * skips its work only when the flag for its zip path is true.
     */
    private Map<String, Boolean> downloadCache = new HashMap<>();
    private Map<String, Boolean> unzipCache = new HashMap<>();

    /**
     * Message codes that the handler maps to onSuccess or onFailure and to the cache whose entry
     * it resets.
     */
    private final int DOWN_ON_SUCCESS = 3333;
    private final int DOWN_ON_FAILURE = 3334;
    private final int UNZI_ON_SUCCESS = 3335;
    private final int UNZI_ON_FAILURE = 3336;

    private String mRootPath = null;

    public ZipUtil() {
    }

    /**
     * Lazily creates the shared instance under the class lock; the constructor is public, so other
     * instances with their own caches and handler can still exist.
     */
    public static ZipUtil getInstance() {
        if (mUtil == null) {
            synchronized (ZipUtil.class) {
                if (mUtil == null) {
                    mUtil = new ZipUtil();
                }
            }
        }
        return mUtil;
    }

    /**
     * When the flag for zipPath is true, onExcute runs at once on the calling thread and neither
     * onSuccess nor onFailure follows.
     */
    public void unzip(final Context context, String fileDir, final String zipPath, final HandleCallBack callBack) {
        if (unzipCache.containsKey(zipPath) && unzipCache.get(zipPath)) {
            callBack.onExcute();
        } else {
            // For fileDir "/sdcard/res" the archive is extracted into "/sdcard/restmp/" and then
            // moved to "/sdcard/res/".
            final String tmpUnzipDir = fileDir + "tmp/";
            final String relUnzipDir = fileDir + "/";
            new AsyncTask<String, Integer, Boolean>() {
                @Override
                protected Boolean doInBackground(String... params) {
                    try {
                        File unzipFile = new File(zipPath);
                        File realFile = new File(relUnzipDir);
                        File tmpFile = new File(tmpUnzipDir);
                        // A missing archive is reported as a failure without touching either
                        // directory.
                        if (!unzipFile.exists()) {
                            doSendHandler(UNZI_ON_FAILURE, zipPath, callBack);
                            return false;
                        }
                        try {
                            // Removing leftovers first keeps files from an earlier run out of the
                            // new tree, and the live directory is deleted only after Unzip
                            // returns, so a failed extraction leaves the previous contents in
                            // place.
                            FileUtil.removeDirectory(tmpFile);
                            Unzip(zipPath, tmpUnzipDir);
                            FileUtil.removeDirectory(realFile);
                            tmpFile.renameTo(realFile);
                            unzipFile.delete();
                            doSendHandler(UNZI_ON_SUCCESS, zipPath, callBack);
                        } catch (IOException e) {
                            ExceptionLogger.log(e);
                            FileUtil.removeDirectory(tmpFile);
                            unzipFile.delete();
                            doSendHandler(UNZI_ON_FAILURE, zipPath, callBack);
                        }
                    } catch (IOException e) {
                        ExceptionLogger.log(e);
                    }
                    return false;
                }
            }.execute("");
        }
    }

    /**
     * Streams every entry of zipFile into targetDir with a 4096-byte buffer, replacing existing
     * files and creating directories as needed; the stream chain is closed even when an entry
     * fails.
     */
    private void Unzip(String zipFile, String targetDir) throws IOException {
        int BUFFER = 4096;
        String strEntry;
        BufferedOutputStream dest = null;
        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
        try {
            ZipEntry entry;
            // The trailing separator makes the prefix test exact: with target "/a/tmp", a path
            // "/a/tmpx/f" does not match "/a/tmp/".
            String targetPath = new File(targetDir).getCanonicalPath() + File.separator;

            while ((entry = zis.getNextEntry()) != null) {
                AppLogger.w("Unzip: ", "=" + entry);
                int count;
                byte data[] = new byte[BUFFER];
                strEntry = entry.getName();

                File entryFile = new File(targetDir + strEntry);
                // reject entries that would be written outside the target directory
                if (!entryFile.getCanonicalPath().startsWith(targetPath)) {
                    // For entry "../x" under "/a/tmp/" the canonical path "/a/x" lacks the prefix,
                    // so extraction stops here and unzip reports a failure.
                    throw new IOException("zip entry outside target dir: " + strEntry);
                }
                if (entry.isDirectory()) {
                    if (!entryFile.exists()) {
                        entryFile.mkdirs();
                    }
                } else {
                    if (entryFile.exists()) {
                        entryFile.delete();
                    }

                    // Parent directories are created because a zip may list a file before, or
                    // without, an entry for its directory.
                    entryFile.getParentFile().mkdirs();
                    entryFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    dest = new BufferedOutputStream(fos, BUFFER);
                    try {
                        // zis.read returns -1 at the end of the current entry, not of the archive,
                        // so each pass of this loop copies one entry.
                        while ((count = zis.read(data, 0, BUFFER)) != -1) {
                            dest.write(data, 0, count);
                        }
                        dest.flush();
                    } finally {
                        dest.close();
                    }
                }
            }
        } finally {
            closeQuietly(zis);
        }
    }

    /**
     * Bundles the key and callback into a Message so that the Handler, not the background thread,
     * invokes the callback.
     */
    private void doSendHandler(int what, String key, HandleCallBack callBack) {
        HandleMSG handleMSG = new HandleMSG();
        handleMSG.keyValue = key;
        handleMSG.handleCallBack = callBack;
        Message message = new Message();
        message.what = what;
        message.obj = handleMSG;
        mHander.sendMessage(message);
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this ZipUtil, and that thread must have one.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_ON_SUCCESS:
                    ((HandleMSG) msg.obj).handleCallBack.onSuccess();
                    downloadCache.put(((HandleMSG) msg.obj).keyValue, false);
                    break;
                case DOWN_ON_FAILURE:
                    ((HandleMSG) msg.obj).handleCallBack.onFailure();
                    downloadCache.put(((HandleMSG) msg.obj).keyValue, false);
                    break;
                case UNZI_ON_SUCCESS:
                    ((HandleMSG) msg.obj).handleCallBack.onSuccess();
                    unzipCache.put(((HandleMSG) msg.obj).keyValue, false);
                    break;
                case UNZI_ON_FAILURE:
                    ((HandleMSG) msg.obj).handleCallBack.onFailure();
                    unzipCache.put(((HandleMSG) msg.obj).keyValue, false);
                    break;
            }
        }
    };

    /**
     * Replaces the file's contents with bytes; null arguments throw NullPointerException, while
     * I/O errors are only logged and not reported to the caller.
     */
    private static void write(byte[] bytes, File file) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        } else if (file == null) {
            throw new NullPointerException("file is null");
        }

        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
            output.write(bytes);
        } catch (FileNotFoundException e) {
            ExceptionLogger.log(e);
        } catch (IOException e) {
            ExceptionLogger.log(e);
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * Ignores failures on close so that cleanup in finally blocks cannot hide the exception
     * already in flight.
     */
    private static void closeQuietly(Closeable resource) {
        if (null != resource) {
            try {
                resource.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * onSuccess and onFailure arrive through the Handler, while onExcute is called directly from
     * unzip when the cache flag is true.
     */
    public interface HandleCallBack {
        void onSuccess();

        void onFailure();

        void onExcute();
    }

    private class HandleMSG {
        HandleCallBack handleCallBack;
        String keyValue;
    }
}
