/*
 * Blocking InputStream that addBytes fills with byte chunks and read drains, polling a FifoBuffer
 * every millisecond until a chunk arrives or close is called. Each read returns bytes from at most
 * one chunk, and the unread tail of a chunk stays in pending with pendingOffset so that the next
 * read continues from it. Mark, reset and skip only log, and single-byte read is unsupported.
 */
package com.baidu.duersdk.voice;

import android.util.Log;

import com.baidu.duersdk.utils.AppLogger;

import gpt.ExceptionLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

class DuerInputStream extends InputStream {
    static final String TAG = "DuerInputStream";
    private static int file_index = 0;
    private int index = 0;
    private boolean isClose = false;
    private FifoBuffer fifoBuffer = null;
    private byte[] pending = null;
    private int pendingOffset = 0;

    public DuerInputStream() {
        fifoBuffer = new FifoBuffer();
        index = 0;
    }

    public void addBytes(byte[] bytes) {
        fifoBuffer.addBytes(bytes);
    }

    @Override
    public int available() throws IOException {
        AppLogger.w(TAG, "DuerInputStream-available");
        return fifoBuffer.available();
    }

    @Override
    public void mark(int readlimit) {
        AppLogger.w(TAG, "DuerInputStream-mark:" + readlimit);
    }

    @Override
    public boolean markSupported() {
        AppLogger.w(TAG, "DuerInputStream-markSupported");
        return false;
    }


    @Override
    public synchronized void close() throws IOException {
        AppLogger.w(TAG, "DuerInputStream-close");
        // Setting the flag makes a reader polling in read return -1 on its next pass.
        isClose = true;
        fifoBuffer.clearBuffer();
    }

    @Override
    public synchronized void reset() {
        AppLogger.w(TAG, "DuerInputStream-reset");
    }

    /**
     * Reports 0 bytes skipped and leaves the buffered data in place.
     */
    @Override
    public long skip(long byteCount) {
        long result = 0;
        AppLogger.w(TAG, "DuerInputStream-skip:" + byteCount);
        return result;
    }

    @Override
    public int read() throws IOException {
        throw new UnsupportedOperationException();
    }


    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int readCount = 0;
        // wait until a chunk is buffered or the stream is closed
        while (readCount < byteCount) {
            if (isClose) {
                Log.w(TAG, "DuerInputStream close return:" + -1);
                return -1;
            }
            byte[] byts = pending != null ? pending : fifoBuffer.getByts();
            if (byts != null) {
                int start = pending != null ? pendingOffset : 0;
                readCount = Math.min(byteCount, byts.length - start);
                System.arraycopy(byts, start, buffer, byteOffset, readCount);
                // pendingOffset is read only while pending is non-null, so the value left after a
                // chunk is used up has no effect.
                pending = start + readCount < byts.length ? byts : null;
                pendingOffset = start + readCount;
                break;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                ExceptionLogger.log(e);
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }

        }
        Log.e("rty", "asr sdk read:" + System.currentTimeMillis() + "; index=" + index++);
        return readCount;
    }


}
