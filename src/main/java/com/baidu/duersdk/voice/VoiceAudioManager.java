/*
 * Supplies an audio InputStream whose kind depends on the mode set with setInputModeType. In byte
 * mode createAudioInputStream wraps the array last passed to setAudioByte. In pipe mode it
 * replaces the shared DuerInputStream, and writeBytes then fills that stream chunk by chunk until
 * clearStream or the next creation closes it. In the default mode it returns null, and the
 * instance itself is a lock-guarded singleton.
 */
package com.baidu.duersdk.voice;

import android.util.Log;

import com.baidu.duersdk.utils.AppLogger;
import com.baidu.speech.MicrophoneInputStream;

import gpt.ExceptionLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VoiceAudioManager {
    public final static int INPUT_MODE_DEFAULT = -1;
    public final static int INPUT_MODE_BYTE = 0;
    public final static int INPUT_MODE_PIPOUTSTREM = 1;
    static final String TAG = "AsrPcm";
    static VoiceAudioManager instance = null;
    /**
     * Counts chunks written since the last pipe-mode stream was created and appears only in log
     * output.
     */
    private static int index = 0;
    private static final Object mCreateLock = new Object();
    /**
     * Guards audioBytesArray so that setAudioByte and getAudioBytesArray see a whole reference
     * swap.
     */
    private static final Object mByteLock = new Object();
    private int curInputModeType = INPUT_MODE_DEFAULT;
    /**
     * Volatile so that a stream created or cleared on one thread is seen by writeBytes on another.
     */
    private volatile DuerInputStream duerInputStream = null;

    byte[] audioBytesArray = new byte[0];

    public static VoiceAudioManager getInstance() {
        VoiceAudioManager temp;// 先存入一个临时变量
        synchronized (mCreateLock) {
            if (instance == null) {
                instance = new VoiceAudioManager();
            }
            temp = instance;
        }
        return temp;
    }

    /**
     * Any value other than INPUT_MODE_BYTE or INPUT_MODE_PIPOUTSTREM falls back to
     * INPUT_MODE_DEFAULT; for example, 5 becomes -1.
     */
    public void setInputModeType(int inputType) {
        switch (inputType) {
            case INPUT_MODE_BYTE:
                curInputModeType = inputType;
                break;
            case INPUT_MODE_PIPOUTSTREM:
                curInputModeType = inputType;
                break;
            default:
                curInputModeType = INPUT_MODE_DEFAULT;
                break;
        }

    }

    public int getCurInputModeType() {
        return curInputModeType;
    }

    public DuerInputStream getInputStream() {
        return duerInputStream;
    }

    /**
     * Closing the old stream first makes a reader still blocked in its read return -1 instead of
     * waiting for bytes that will now go to the new stream.
     */
    public void createInputStream() {
        try {
            if (duerInputStream != null) {
                duerInputStream.close();
                duerInputStream = null;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        try {
            if (duerInputStream == null) {
                duerInputStream = new DuerInputStream();

                AppLogger.w(TAG, "int create audio stream:" + duerInputStream);

            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            try {
                duerInputStream.close();
            } catch (Exception eio) {
                ExceptionLogger.log(eio);
            }
        }
    }


    /**
     * Keeps the caller's array itself, not a copy, and turns null into an empty array, so the
     * resulting stream ends at once.
     */
    public void setAudioByte(byte[] buffer) {
        synchronized (mByteLock) {
            if (buffer != null) {
                audioBytesArray = buffer;
            } else {
                audioBytesArray = new byte[0];
            }
        }
    }

    public byte[] getAudioBytesArray() {
        byte[] buffer;// 先存入一个临时变量
        synchronized (mByteLock) {
            buffer = audioBytesArray;
        }
        return buffer;
    }


    /**
     * Returns null in the default mode or when any step here throws, so callers must check the
     * result.
     */
    public static InputStream createAudioInputStream() {
        InputStream inputStream = null;
        try {
            switch (VoiceAudioManager.getInstance().getCurInputModeType()) {
                case VoiceAudioManager.INPUT_MODE_BYTE:

                    byte[] byteArray = VoiceAudioManager.getInstance().getAudioBytesArray();
                    synchronized (mByteLock) {
                        inputStream = new ByteArrayInputStream(byteArray);
                    }
                    break;
                case VoiceAudioManager.INPUT_MODE_PIPOUTSTREM:
                    index = 0;
                    AppLogger.w(TAG, "before create audio stream");

                    VoiceAudioManager.getInstance().createInputStream();
                    inputStream = VoiceAudioManager.getInstance().getInputStream();

                    AppLogger.w(TAG, "after create audio stream:" + inputStream.available());

                    Log.e(TAG, "after create audio stream:" + inputStream.available());
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            ExceptionLogger.log(e);
            inputStream = null;
        }

        return inputStream;
    }


    public void clearStream() {
        try {
            AppLogger.w(TAG, "voice clear audioStream");
            if (duerInputStream != null) {
                duerInputStream.close();
                duerInputStream = null;
            }

        } catch (IOException e) {
            ExceptionLogger.log(e);
        }

    }

    /**
     * Requires a non-empty buffer whose length equals len; len 640 with a 320-byte buffer throws.
     * A pipe-mode stream must also exist, so calls made before createInputStream or after
     * clearStream fail.
     */
    public boolean writeBytes(byte[] buffer, int len, int execid) throws Exception {
        DuerInputStream stream = getInputStream();
        if (buffer == null || buffer.length <= 0 || buffer.length != len) {
            throw new Exception("audio data should not be null and length should be 640 bytes!");
        } else if (stream == null) {
            AppLogger.w(TAG, "input stream is null!");
            throw new Exception("audio input stream is null!");
        } else {
            stream.addBytes(buffer);
            AppLogger.w(TAG, "extern write audio bytes:" + System.currentTimeMillis() + ", size=" + buffer.length + ", index=" + (index++));
        }
        return true;
    }

    /**
     * Logs the error and returns null when the microphone stream cannot be opened.
     */
    public static MicrophoneInputStream getMic() {
        MicrophoneInputStream micin = null;
        try {
            micin = new MicrophoneInputStream();
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }
        return micin;
    }

}
