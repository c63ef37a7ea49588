/*
 * Bundles the open RandomAccessFile a download writes through, the File it was opened on, and
 * whether the download resumes a partial file. DownloadCache creates it, DownloadWorker writes
 * through it, and FileCopier replaces both file references when it moves the data.
 */
package me.ele.patch.download;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class DownloadInfo {
    private RandomAccessFile file; // which file to write
    private File originFile; // this file is the origin file
    private boolean part; // mean use http range, user should skip stored-value bytes of content

    public static DownloadInfo open(File file, String mode, boolean part) throws IOException {
        // Rejects a null file or an empty mode before opening.
        if (file == null || TextUtils.isEmpty(mode)) {
            throw new IllegalArgumentException();
        }

        // Opening can throw FileNotFoundException, which DownloadCache.openFile catches so it can
        // fall back to a fresh file.
        RandomAccessFile raFile = new RandomAccessFile(file, mode);
        return new DownloadInfo(raFile, file, part);
    }

    public DownloadInfo(RandomAccessFile file, File originFile, boolean part) {
        this.file = file;
        this.originFile = originFile;
        this.part = part;
    }

    public RandomAccessFile getFile() {
        return file;
    }

    public File getOriginFile() {
        return originFile;
    }

    public boolean isPart() {
        return part;
    }

    public void setFile(RandomAccessFile file) {
        this.file = file;
    }

    public void setOriginFile(File originFile) {
        this.originFile = originFile;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "part=" + part +
                ", originFile=" + originFile +
                ", file=" + file +
                '}';
    }
}
