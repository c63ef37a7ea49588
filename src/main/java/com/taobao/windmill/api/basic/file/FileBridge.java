/*
 * Exposes four JavaScript-callable file operations that all go through the shared
 * WindmillFileManager singleton. A path from JavaScript is appended to the share directory, and
 * isWithinDir canonicalises it and rejects anything that resolves outside that directory before
 * the file is touched. saveFile also checks a size cap, strips a leading doc, tmp or share
 * segment, and moves the file into the doc storage directory. getFileInfo and getFileList report
 * sizes and modification times. Each call ends with exactly one success or failed on its
 * BridgeCallback.
 */
package com.taobao.windmill.api.basic.file;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.module.base.BridgeCallback;

import app.network.WindmillFileManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileBridge extends JSBridge {
    private static final String TAG = "FileBridge";

    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_SAVED_FILE_PATH = "savedFilePath";
    private static final String KEY_SIZE = "size";
    private static final String KEY_CREATE_TIME = "createTime";
    private static final String KEY_FILE_LIST = "fileList";

    private static final String DIR_DOC = "doc";
    private static final String DIR_TMP = "tmp";
    private static final String DIR_SHARE = "share";

    /**
     * 10 * 1024 * 1024 = 10485760 bytes, compared in saveFile against the incoming file size plus
     * the value from getDirSize.
     */
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024L;

    @JSBridgeMethod
    public void saveFile(Map<String, Object> jsonMap, final BridgeCallback callback) {
        Map<String, Object> callbackMap = new ArrayMap<>();
        String tempFilePath = (String) jsonMap.get(KEY_FILE_PATH);
        // isAllowedPath only tests the raw text prefix: "tmp/a.png" passes, while "img/a.png"
        // fails with PARAM_ERR before any disk access.
        if (TextUtils.isEmpty(tempFilePath) || !isAllowedPath(tempFilePath)) {
            callback.failed(Status.PARAM_ERR);
            return;
        }
        // "doc/a.txt" resolves to <shareDir>/doc/a.txt; isWithinDir then rejects inputs whose ".."
        // segments climb out of the share directory.
        String tempFileAbsolutePath = getFileManager(callback).getShareDir() + File.separator + tempFilePath;
        if (!isWithinDir(getFileManager(callback).getShareDir(), tempFileAbsolutePath)
                || !getFileManager(callback).exists(tempFileAbsolutePath)) {
            callback.failed(Status.PARAM_ERR);
            return;
        }
        long fileSize = getFileManager(callback).getSize(tempFileAbsolutePath);
        // With a 4 MB file and 7 MB from getDirSize, the sum is 11 MB, which exceeds the 10 MB
        // cap, so the call fails with a plain message instead of a Status.
        if ((fileSize + getDirSize(callback)) > MAX_FILE_SIZE) {
            callback.failed("Exceeds the size limit");
            return;
        }

        // Only the first matching area prefix is removed, so the file keeps its remaining subpath:
        // "tmp/img/a.png" becomes "img/a.png" under storage.
        if (tempFilePath.startsWith(DIR_DOC)) {
            tempFilePath = tempFilePath.replaceFirst(DIR_DOC + File.separator, "");
        } else if (tempFilePath.startsWith(DIR_TMP)) {
            tempFilePath = tempFilePath.replaceFirst(DIR_TMP + File.separator, "");
        } else if (tempFilePath.startsWith(DIR_SHARE)) {
            tempFilePath = tempFilePath.replaceFirst(DIR_SHARE + File.separator, "");
        }

        // The stripped path can still hold ".." segments, so the destination under the doc
        // directory is checked again before the move.
        String saveFilePath = getStoragePath(callback) + File.separator + tempFilePath;
        if (!isWithinDir(getStoragePath(callback), saveFilePath)) {
            callback.failed(Status.PARAM_ERR);
            return;
        }
        // The response value passes through toRelativePath, which strips only a share-directory
        // prefix, not a doc-directory one.
        boolean result = getFileManager(callback).move(tempFileAbsolutePath, saveFilePath);
        if (result) {
            callbackMap.put(KEY_SAVED_FILE_PATH, toRelativePath(saveFilePath, callback));
            callback.success(callbackMap);
        } else {
            callback.failed(Status.FAILED);
        }
    }

    @JSBridgeMethod
    public void getFileInfo(Map<String, Object> jsonObject, BridgeCallback callback) {
        Map<String, Object> callbackMap = new ArrayMap<>();
        final String tempFilePath = (String) jsonObject.get(KEY_FILE_PATH);
        if (TextUtils.isEmpty(tempFilePath)) {
            callback.failed(Status.PARAM_ERR);
            return;
        }
        // Same resolution and containment check as saveFile, but without the prefix whitelist, so
        // any existing path inside the share directory is accepted.
        String tempFileAbsolutePath = getFileManager(callback).getShareDir() + File.separator + tempFilePath;
        if (!isWithinDir(getFileManager(callback).getShareDir(), tempFileAbsolutePath)
                || !getFileManager(callback).exists(tempFileAbsolutePath)) {
            callback.failed(Status.PARAM_ERR);
            return;
        }
        File file = getFileManager(callback).toFile(tempFileAbsolutePath);
        if (file == null) {
            callback.failed(Status.PARAM_ERR);
        } else {
            callbackMap.put(KEY_SIZE, file.length());
            // The last-modified time is what is reported under the createTime key.
            callbackMap.put(KEY_CREATE_TIME, file.lastModified());
            callback.success(callbackMap);
        }
    }

    @JSBridgeMethod
    public void getFileList(Map<String, Object> jsonObject, BridgeCallback callback) {
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> callbackMap = new ArrayMap<>();
        List<File> files = getFileManager(callback)
                .listFiles(getStoragePath(callback));

        // A null listing fails with FAILED, while an empty listing still succeeds with an empty
        // fileList.
        if (files == null) {
            callback.failed(Status.FAILED);
            return;
        }
        for (File f : files) {
            Map<String, Object> item = new ArrayMap<>();
            item.put(KEY_SIZE, f.length());
            item.put(KEY_CREATE_TIME, f.lastModified());
            item.put(KEY_FILE_PATH, toRelativePath(f.getAbsolutePath(), callback));

            items.add(item);
        }
        callbackMap.put(KEY_FILE_LIST, items);
        callback.success(callbackMap);
    }

    @JSBridgeMethod
    public void removeFile(Map<String, Object> jsonObject, final BridgeCallback callback) {
        String path = (String) jsonObject.get(KEY_FILE_PATH);
        if (TextUtils.isEmpty(path)) {
            callback.failed(Status.PARAM_ERR);
            return;
        }
        // Same share-directory resolution and containment check as the other methods.
        String tempFileAbsolutePath = getFileManager(callback).getShareDir() + File.separator + path;
        if (!isWithinDir(getFileManager(callback).getShareDir(), tempFileAbsolutePath)
                || !getFileManager(callback).exists(tempFileAbsolutePath)) {
            callback.failed(Status.PARAM_ERR);
            return;
        }
        if (getFileManager(callback).isDirectory(tempFileAbsolutePath)) {// success
            callback.success(Status.SUCCESS);
        } else {// failed
            callback.failed(Status.FAILED);
        }
    }

    /**
     * The callback is ignored; every helper resolves to the same WindmillFileManager singleton.
     */
    private WindmillFileManager getFileManager(BridgeCallback callback) {
        return WindmillFileManager.getInstance();
    }

    private long getDirSize(BridgeCallback callback) {
        WindmillFileManager fileManager = getFileManager(callback);
        return fileManager.getLastModified(fileManager.getDocDir());
    }

    private String getStoragePath(BridgeCallback callback) {
        return getFileManager(callback).getDocDir();
    }

    private String getRootPath(BridgeCallback callback) {
        return getFileManager(callback).getWindmillDir();
    }

    private String getTempPath(BridgeCallback callback) {
        return getFileManager(callback).getTmpDir();
    }

    /**
     * replaceFirst treats "<shareDir>/" as a regular expression and removes its first match; a
     * path without it is returned unchanged.
     */
    private String toRelativePath(String filePath, BridgeCallback callback) {
        return filePath.replaceFirst(getFileManager(callback).getShareDir() + File.separator, "");
    }

    /**
     * Canonical paths resolve ".", ".." and symlinks. The separator suffix stops a sibling such as
     * /x/share2/f from matching base /x/share. An IOException counts as outside, which callers
     * report as PARAM_ERR.
     */
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isAllowedPath(String path) {
        return !TextUtils.isEmpty(path) && (
                path.startsWith(DIR_DOC) ||
                        path.startsWith(DIR_TMP) ||
                        path.startsWith(DIR_SHARE));
    }
}
