/*
 * Saves the state of one patch download so it survives process restarts: the file path, the
 * request code it belongs to, the expected total size and the bytes written so far. Each value is
 * kept both in a field and in the patch SharedPreferences. On construction the stored values are
 * loaded and discarded unless they form a consistent record. DownloadWorker asks it which file to
 * write to and records progress in it, and DownloadManager2 asks it for a finished file. Clearing
 * deletes the file and returns every value to its unstarted marker.
 */
package me.ele.patch.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class DownloadCache {
    /**
     * Stored as the total when the length is not known.
     */
    private static final long NO_VALUE = -1;
    /**
     * Default for both byte counts when nothing has been stored.
     */
    private static final long UNSET_VALUE = -2;
    private static final String TOTAL_BYTES_KEY = "total_bytes";
    private static final String STORED_BYTES_KEY = "stored_bytes";
    private static final String FILE_NAME_KEY = "file_name";
    private static final String CODE_KEY = "code";
    private SharedPreferences prefs;

    private Context context;

    /**
     * <ul>
     * <li> if the download is not started, -2
     * <li> if the total is not known, -1
     * <li> if the totalBytes is known, the real value
     * </ul>
     */
    private long totalBytes;
    /**
     * <ul>
     * <li> if the download is not started, -2
     * <li> if the download is started, the real value
     * </ul>
     */
    private long storedBytes;
    /**
     * if <code>fileName == null</code>, means no file
     */
    private String fileName;
    /**
     * if <code>fileName != null</code> means the code is set, and vice versa.
     */
    private String code;

    public DownloadCache(Context context) {
        this.context = context;

        prefs = PatchFileUtils.getPatchPrefs(context);
        totalBytes = prefs.getLong(TOTAL_BYTES_KEY, UNSET_VALUE);
        storedBytes = prefs.getLong(STORED_BYTES_KEY, UNSET_VALUE);
        fileName = prefs.getString(FILE_NAME_KEY, null);
        code = prefs.getString(CODE_KEY, null);

        validateState();
    }

    private void validateState() {
        // The record is incomplete unless all four values are unset or all four are set; for
        // example, a stored file name with no code counts as incomplete.
        boolean stateIsUnComplete = (!((fileName == null) && (code == null) && (storedBytes == UNSET_VALUE) && (totalBytes == UNSET_VALUE))
                && !((fileName != null) && (code != null) && (storedBytes != UNSET_VALUE) && (totalBytes != UNSET_VALUE)));
        // A known total must be non-negative and at least the stored count; for example, a total
        // of 1000 with 1200 stored bytes is discarded.
        boolean totalBytesInvalid = (totalBytes != UNSET_VALUE) && (totalBytes != NO_VALUE)
                && ((totalBytes < 0) || (storedBytes > totalBytes));
        if (stateIsUnComplete || totalBytesInvalid) {
            clear();
        }
    }

    public File getCompletedFile() {
        File result = null;
        if (hasFile()) {
            result = new File(fileName);
            // The file is returned only when the total is not NO_VALUE, the stored count has
            // reached the total, and the file is still on disk; for example, a total of 5000 with
            // 4096 stored gives null.
            result = !(totalBytes != NO_VALUE && storedBytes >= totalBytes && result.exists()) ? null : result;
        }
        return result;
    }

    public DownloadInfo openFile(DownloadRequest request) throws IOException {
        if (hasFile()) {
            // The cached file is reused only for the same request code. A different code, or a
            // missing or unopenable file, clears the cache and opens a new file.
            if (code.equals(request.getCode())) {
                File file = new File(fileName);
                if (file.exists()) {
                    try {
                        // part = true tells the worker to resume after the stored bytes, using an
                        // HTTP Range request.
                        return DownloadInfo.open(file, DownloadConstants.MODE_READ_WRITE_SYNC, true);
                    } catch (FileNotFoundException ignored) {
                    }
                }
            }
            clear();
        }
        // A fresh file is opened by PatchFileUtils from the URL and the resumable flag.
        return PatchFileUtils.openPatchFile(context, request.getUrl(), request.isResumable());
    }

    public boolean hasFile() {
        return fileName != null;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getStoredBytes() {
        return storedBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Starts a new record with zero stored bytes; totalBytes is taken as given, including -1 for
     * an unknown length.
     */
    public void startCache(String fileName, String code, long totalBytes) {
        this.fileName = fileName;
        this.code = code;
        this.totalBytes = totalBytes;
        this.storedBytes = 0;

        prefs.edit()
             .putString(FILE_NAME_KEY, this.fileName)
             .putString(CODE_KEY, this.code)
             .putLong(TOTAL_BYTES_KEY, this.totalBytes)
             .putLong(STORED_BYTES_KEY, storedBytes)
             .apply();
    }

    public void clear() {
        // Does nothing when no file name is recorded; otherwise it deletes the file and removes
        // all four keys.
        if (hasFile()) {
            new File(fileName).delete();
            prefs.edit()
                 .remove(FILE_NAME_KEY)
                 .remove(CODE_KEY)
                 .remove(STORED_BYTES_KEY)
                 .remove(TOTAL_BYTES_KEY)
                 .apply();

            this.fileName = null;
            this.code = null;
            this.totalBytes = UNSET_VALUE;
            this.storedBytes = UNSET_VALUE;
        }
    }

    @Override
    public String toString() {
        return "Cache{" +
                "totalBytes=" + totalBytes +
                ", storedBytes=" + storedBytes +
                ", fileName='" + fileName + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        prefs.edit().putLong(TOTAL_BYTES_KEY, totalBytes).apply();
    }

    public void setStoredBytes(long storedBytes) {
        this.storedBytes = storedBytes;
        // commit() writes synchronously, unlike the apply() calls elsewhere in this class, so the
        // stored count is on disk when this returns.
        prefs.edit().putLong(STORED_BYTES_KEY, storedBytes).commit();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        // Used after a rename or copy, so the record points at the file's new path.
        prefs.edit().putString(FILE_NAME_KEY, fileName).apply();
    }
}
