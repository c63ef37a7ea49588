/*
 * Moves a partly written download into the patch directory when it lies elsewhere. copyOrigin
 * points the DownloadInfo at the new file and write handle, preallocates it to the cached total,
 * copies the first storedBytes bytes in 4096-byte blocks plus a remainder, then deletes the old
 * file. When the file is already in the patch directory it returns false and changes nothing.
 */
package me.ele.patch.download;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class FileCopier {
    private Context context;
    private DownloadCache cache;

    public FileCopier(DownloadCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    /**
     * If the file is not in the patch directory, copy the file to the patch
     * directory.
     */
    @SuppressLint("SetWorldReadable")
    public boolean copyOrigin(DownloadInfo info) throws IOException {
        boolean copied = false;
        File originFile = info.getOriginFile();

        if (!PatchFileUtils.isInPatchDir(context, originFile)) {
            File to = new File(PatchFileUtils.getPatchDir(context), originFile.getName());
            to.createNewFile();
            to.setReadable(true, false);

            // The new handle is not closed here; it stays open as info's file for further writes.
            RandomAccessFile toFile = new RandomAccessFile(to, DownloadConstants.MODE_READ_WRITE_SYNC);
            // The old write handle is closed before the file is reopened read-only. info is
            // switched to the new file before copying, so it already points there if the copy
            // throws.
            PatchFileUtils.closeQuietly(info.getFile());
            RandomAccessFile fromFile = new RandomAccessFile(info.getOriginFile(), "r");
            info.setFile(toFile);
            info.setOriginFile(to);

            try {
                long totalBytes = cache.getTotalBytes();
                long storedBytes = cache.getStoredBytes();
                if (totalBytes > 0) {
                    // ensure sufficient size
                    toFile.setLength(totalBytes);
                }

                int bufferSize = 4096;
                byte[] buffer = new byte[bufferSize];
                // For example, 10000 stored bytes give 2 full blocks and a remainder of 1808,
                // since 2*4096+1808 = 10000.
                int remain = (int) (storedBytes % buffer.length);
                long slice = storedBytes / buffer.length;
                while (slice-- > 0) {
                    copyBytes(fromFile, toFile, buffer.length, buffer);
                }
                if (remain > 0) {
                    copyBytes(fromFile, toFile, remain, buffer);
                }
            } finally {
                PatchFileUtils.closeQuietly(fromFile);
            }
            if (originFile.exists()) {
                originFile.delete();
            }
            copied = true;
        }

        return copied;
    }

    private void copyBytes(RandomAccessFile fromFile, RandomAccessFile toFile, int bufferSize, byte[] buffer) throws IOException {
        // readFully throws if the source holds fewer bytes than requested, so a source shorter
        // than storedBytes aborts the copy.
        fromFile.readFully(buffer, 0, bufferSize);
        toFile.write(buffer, 0, bufferSize);
    }
}
