/*
 * A first-in first-out queue of byte chunks. Every method synchronizes on the instance, so a
 * producer and a reader on different threads can share it.
 */
package com.baidu.duersdk.voice;

import java.util.ArrayList;

public class FifoBuffer {
    ArrayList<byte[]> bufferArray = null;
    private final static int byteLength = 640;

    public FifoBuffer() {
        bufferArray = new ArrayList<byte[]>();
    }


    public synchronized void addBytes(byte[] bytes) {
        if (null != bytes && bytes.length > 0) {
            bufferArray.add(bytes);
        }
    }

    /**
     * Removes and returns the oldest chunk, or returns null when the queue is empty.
     */
    public synchronized byte[] getByts() {
        byte[] retVal = null;
        if (bufferArray.size() > 0) {
            retVal = bufferArray.remove(0);
        }
        return retVal;
    }

    public synchronized int getBufferSize() {
        return bufferArray.size();
    }

    /**
     * Estimates bytes as chunk count times 640, whatever each chunk's real length; e.g. three
     * queued chunks give 1920.
     */
    public synchronized int available() {
        return (bufferArray.size() > 0) ? bufferArray.size() * byteLength : 0;
    }


    public synchronized void clearBuffer() {
        bufferArray.clear();
    }

}
