/*
 * Keeps one shared audio stream that outside code fills with wake-word audio.
 * createWakeInputStream resets the write counter, replaces the singleton's stream with a new
 * DuerInputStream, and hands it out. writeBytes then feeds buffers into whichever stream is
 * current. clearStream closes and drops it. writeBytes throws until a stream has been created.
 */
package com.baidu.duersdk.voice;

import android.util.Log;

import com.baidu.duersdk.utils.AppLogger;

import gpt.ExceptionLogger;

import java.io.IOException;
import java.io.InputStream;

public class VoiceWakeManager {
    static final String TAG = "WakPcm";

    /**
     * Created lazily by getInstance under mCreateLock, so concurrent first calls share one
     * instance.
     */
    static VoiceWakeManager instance;
    static private final Object mCreateLock = new Object();
    private static final Object mByteLock = new Object();

    /**
     * Counts writes since the last createWakeInputStream, for logging only; reset there and
     * incremented in writeBytes.
     */
    private static int index = 0;

    /**
     * Volatile so threads calling writeBytes see a stream replaced or cleared on another thread.
     */
    private volatile DuerInputStream inputStream = null;

    public static VoiceWakeManager getInstance() {
        synchronized (mCreateLock) {
            if (instance == null) {
                instance = new VoiceWakeManager();
            }
            return instance;
        }
    }

    /**
     * Any exception is logged and yields null rather than propagating.
     */
    public static InputStream createWakeInputStream() {
        InputStream inputStream = null;
        try {
            index = 0;
            AppLogger.e(TAG, "asr sdk reflect inputstream:" + System.currentTimeMillis() + "; index=" + index);

            AppLogger.w(TAG, "before create Wakeup InputStream");
            VoiceWakeManager myWakeup = VoiceWakeManager.getInstance();

            myWakeup.createInputStream();
            inputStream = myWakeup.getInputStream();
            AppLogger.w(TAG, "after create Wakeup InputStream=" + inputStream);

        } catch (Exception e) {
            ExceptionLogger.logException(e);
            inputStream = null;
        }
        return inputStream;
    }

    /**
     * Closes any current stream before building a new one, so each call yields a fresh stream; a
     * failed close is logged and creation still goes ahead.
     */
    public void createInputStream() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        try {
            if (inputStream == null) {
                inputStream = new DuerInputStream();
                AppLogger.w(TAG, "in create Wakeup InputStream=" + inputStream);
            }
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
            try {
                inputStream.close();
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    public void clearStream() {
        try {
            Log.w(TAG, "clear wakeup Stream, time:" + System.currentTimeMillis());
            if (this.inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (IOException e) {
            ExceptionLogger.logException(e);
        }
    }


    public DuerInputStream getInputStream() {
        return inputStream;
    }

    public boolean writeBytes(byte[] buffer, int numReadBytes, int sampleRate) throws Exception {

        // Read once into a local so the null check and addBytes use the same stream even if
        // clearStream runs meanwhile.
        DuerInputStream stream = getInputStream();
        // The buffer must be exactly numReadBytes long: a 640-byte buffer with numReadBytes 640
        // passes, with 320 it throws.
        if (buffer == null || buffer.length <= 0 || buffer.length != numReadBytes) {
            throw new Exception("wake data should not be null and length should be 640 bytes!");
        }
        if (stream == null) {
            throw new Exception("wake input stream is null!");
        }
        stream.addBytes(buffer);
        AppLogger.w(TAG, "external write wake bytes:" + System.currentTimeMillis() + ", size=" + buffer.length + ", index=" + index++);
        return true;
    }
}
