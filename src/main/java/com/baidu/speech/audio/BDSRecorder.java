/*
 * Captures audio from a microphone input source on a background thread and passes it to native
 * code. startRecorder builds a MicrophoneInputSource from the params, opens it and starts a worker
 * thread. The worker reads buffers in a loop, pushes each one to native pushAudioData and reports
 * a level through currentLevel. It keeps going until the shared volatile flag is cleared or the
 * source reports END or ERROR. stopRecorder clears that flag, then interrupts and joins the
 * worker. Failures from construction, opening, reading or thrown exceptions are sent to native
 * recorderError.
 */
package com.baidu.speech.audio;

import android.util.Log;

import com.baidu.speech.core.BDSParamBase;
import com.baidu.speech.core.LogUtil;

import gpt.ExceptionLogger;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 录音控制器，接口录音、预处理、停止
 */
public class BDSRecorder {

	private final static String TAG = "BDSRecorder";

	private final static boolean DEBUG = true;

	/**
	 * Written by the caller's thread in startRecorder and stopRecorder and read by the worker
	 * loop; volatile makes the cleared value visible to the worker.
	 */
	private volatile boolean mIsRecording;

	private InputStream mInputStream;

	/**
	 * Held only so stopRecorder can interrupt and join the worker; it is cleared after the join.
	 */
	private Thread mInputSourceThread;

	private InputSource mInputSource;
	
	/**
	 * 获取一个录音控制器实例
	 */
	public static BDSRecorder newRecorder() {
		LogUtil.log_d("Init new recorder instance");
		BDSRecorder Recorder = new BDSRecorder();
		return Recorder;
	}
	
	/**
	 * Only logs; no setup happens here, and startRecorder does not depend on it.
	 */
	public void prepareRecorder() {
        LogUtil.log_d("MISSING IMPLEMENTATION BDSRecorder: public void prepareRecorder()");
    }
	
	public void startRecorder(HashMap<String, BDSParamBase> params) {
        if (DEBUG) {
            Log.d(TAG, "startRecorder");
        }

        // A second start while the flag is set is ignored, so at most one worker is started per
        // recording.
        if (mIsRecording) {
            return;
        }

        mIsRecording = true;

        initConfig(params);

        startRecorderHelper();
    }
	
	private void initConfig(HashMap<String, BDSParamBase> params) {

        mInputSource = new MicrophoneInputSource(params);

        // A construction error is reported here, but the source is still non-null, so
        // startRecorderHelper goes on to try open().
        if (mInputSource != null && mInputSource.mSourceErrorCode != 0) {
            recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
        }
    }
	
	private void startRecorderHelper() {

        if (mInputSource == null) {
            return;
        }

        mInputSource.open();
        if (mInputSource.mSourceStatus != InputSource.SourceStatus.OPEN) {
            recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
            return;
        }
        // The finally block closes this captured instance. It clears the field only if the field
        // still points to it, so a source installed by a later start is not wiped.
        final InputSource source = mInputSource;
        mInputSourceThread = new Thread() {
            @Override
            public void run() {
                try {
                    if (mInputSource.mSourceStatus == InputSource.SourceStatus.OPEN) {
                        while (mIsRecording) {
                            byte[] dataBuffer = mInputSource.read();

                            if (dataBuffer != null && dataBuffer.length > 0) {
                                pushAudioData(dataBuffer);

                                long power = computePower(dataBuffer, dataBuffer.length);
                                BDSRecorder.currentLevel(power);
                            } else {
                                // A null or empty read is not audio: the source status decides
                                // whether to finish, fail or poll again.
                                switch (mInputSource.mSourceStatus) {
                                    case END:
                                        mIsRecording = false;
                                        // On END an empty buffer is pushed, so the native side
                                        // receives a zero-length buffer after the last data.
                                        pushAudioData(new byte[0]);
                                        return;
                                    case ERROR:
                                        mIsRecording = false;
                                        recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
                                        return;
                                    default:
                                        // Thread.sleep takes milliseconds, so this waits 20 ms
                                        // before polling again. An interrupt from stopRecorder
                                        // lands here as InterruptedException.
                                        sleep(0x14);
                                        break;
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    ExceptionLogger.logException(e);
                } catch (Exception e) {
                    // Any other runtime failure is reported with code 3008, the same code
                    // FileInputSource uses for open errors.
                    recorderError(3008, e.getMessage());
                } finally {
                    source.close();
                    if (mInputSource == source) {
                        mInputSource = null;
                    }
                }
            }

        };
        mIsRecording = true;
        mInputSourceThread.start();
    }
	
	
	/**
	 * 通知录音器停止录音
	 */
	public void stopRecorder() {
        mIsRecording = false;
        if (mInputSourceThread != null) {
            try {
                // Interrupting wakes the worker if it is sleeping. join then waits until its
                // finally block has closed the source.
                mInputSourceThread.interrupt();
                mInputSourceThread.join();
            } catch (InterruptedException e) {
                ExceptionLogger.logException(e);
            }
            mInputSourceThread = null;
        }
    }
	
	protected long computePower(byte[] audiodata, int size) {
        // Bytes are read as little-endian 16-bit values, and a trailing odd byte is dropped. The
        // low byte is masked so it does not sign-extend: bytes 0xFF,0x00 give 255, not -1. Bytes
        // 0x10,0x01 give 0x0110 = 272.
        short[] data = new short[size / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (short) ((audiodata[i * 2 + 1] << 8) | (audiodata[i * 2 + 0] & 0xff));
        }
        return computePower(data, data.length);
    }
	
	private static long computePower(short[] data, int size) {
        if (data == null) {
            return 0;
        }

        // Only even-indexed values are used, at most 512 of them, so at most the first 1024 values
        // are scanned. For 256 values, 128 are used; for 1 value, max is 0 and the result is 0.
        int max = size / 2;
        size = Math.min(max, 512);

        if (size > 0) {
            long square = 0;
            for (int i = 0; i < size; i++) {
                // The product of two shorts fits in an int (at most 2^30), and the sum accumulates
                // in a long.
                square += data[i * 2] * data[i * 2];
            }
            // RMS with integer division, then truncated: 128 values of 100 give square 1,280,000,
            // divided by 128 is 10000, and the root is 100.
            return (long) Math.sqrt(square / size);
        } else {
            return 0;
        }
    }
	
	// BDSRecorder JNI interface
    private static native void pushAudioData(byte[] data);
    /**
     * Called from the caller's thread (initConfig, startRecorderHelper) as well as from the worker
     * thread.
     */
    private static native void recorderError(int error_code, String error_message);
    private static native void currentLevel(float power);
}
