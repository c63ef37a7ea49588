/*
 * Serializes access to a file, across processes, through an exclusive lock on a companion file
 * named after it with ".lock" appended. acquire() opens that companion file for writing and polls
 * tryLock, and release() undoes every step and removes the companion file. Each acquire() must be
 * paired with release() on the same instance, because the fields hold the open stream, channel and
 * lock between the two calls.
 */
package app.network;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * 文件锁
 *
 */
public class FileLocker {

    private static final String LOCK_SUFFIX = ".lock";

    private File lockFile;
    private FileChannel channel;
    private FileLock fileLock;
    private FileOutputStream outputStream;

    public FileLocker(File file) {
        // For example, logs/app.log gets logs/app.log.lock in the same directory.
        lockFile = new File(file.getParent(), file.getName() + LOCK_SUFFIX);
    }

    /**
     * Polls up to five times, with a one-second sleep after each miss, so a busy lock costs about
     * five seconds before false is returned. An exception from tryLock, such as one for an
     * overlapping lock already held in this process, counts as a miss.
     */
    private synchronized final boolean tryLockWithRetry() {
        final int retryCount = 5;
        if (channel != null) {
            for (int i = 0; i < retryCount; i++) {
                try {
                    fileLock = channel.tryLock();
                } catch (Throwable e) {
                    // ignored
                }
                if (fileLock != null) {
                    return true;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public synchronized final boolean acquire() {
        try {
            // Opening the stream creates or truncates the lock file. A missing parent directory
            // ends in FileNotFoundException and a false return.
            outputStream = new FileOutputStream(lockFile);
            channel = outputStream.getChannel();
            if (tryLockWithRetry()) {
                try {
                    if (fileLock == null) {
                        fileLock = channel.lock();
                    }
                    if (fileLock != null) {
                        return true;
                    }
                } catch (Throwable e) {
                    // ignored
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Releases the lock, closes the channel and stream, and deletes the lock file if the lock was
     * held. Null fields are skipped, so it can run after a failed acquire.
     */
    public synchronized final void release() {
        boolean held = fileLock != null;
        if (held) {
            try {
                fileLock.release();
            } catch (Throwable e) {
                // ignored
            }
            fileLock = null;
        }
        IoUtils.closeQuietly(channel);
        IoUtils.closeQuietly(outputStream);
        if (held) {
            lockFile.delete();
        }
    }

    /**
     * Matches by suffix alone, so any name ending in ".lock" counts.
     */
    public static boolean isLockFile(String fileName) {
        return fileName.endsWith(LOCK_SUFFIX);
    }

}
