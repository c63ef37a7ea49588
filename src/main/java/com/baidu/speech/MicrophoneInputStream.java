/*
 * Records 16-bit mono PCM audio, from the microphone or from a supplied stream, into one ring
 * buffer shared by every open instance, and hands it out through the InputStream read methods. The
 * first instance opens the source and starts a background thread that copies 320-byte chunks into
 * the shared buffer and advances a shared write counter. Each instance keeps its own read
 * position, which starts at the current write counter, so it only sees audio captured after it was
 * opened. A shared use count keeps the source open until the last instance is closed, which then
 * resets the shared state.
 */
package com.baidu.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import gpt.ExceptionLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class MicrophoneInputStream extends InputStream{
    private static final String TAG = "MicrophoneInputStream";
    private static final Boolean DEBUG = false;

    /**
     * Every stream is opened at this rate. At 16000 Hz, mono and 2 bytes per sample, that is 32000
     * bytes per second.
     */
    private final int mSampleRate = 16000;
    private final PrivateMicrophoneInputStream mMicIn;

    /**
     * A null in selects the microphone. A non-null in is only used if no shared source is already
     * open; otherwise this instance joins the existing one.
     */
    public MicrophoneInputStream(int sample, InputStream in) throws IOException {
        mMicIn = new PrivateMicrophoneInputStream(mSampleRate, in);
    }

    public MicrophoneInputStream() throws IOException {
        this(16000, null);
    }

    public MicrophoneInputStream(int sample) throws IOException {
        this(sample, null);
    }

    @Override
    public int read() throws IOException {
        // Single-byte reads are rejected, so callers must read into arrays.
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Returns the requested number of bytes, 0 if they did not arrive within the short wait,
        // or -99 once a stream source has run dry.
        return mMicIn.read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return mMicIn.read(buffer, offset, length);
    }

    /**
     * 将读取位置跳到当前已录制数据的末尾
     */
    public void mills() {
        // Skips audio not yet read. The position is rounded down to a multiple of 4, so it can
        // land up to 3 bytes before the latest byte written.
        mMicIn.adjustPosition(PrivateMicrophoneInputStream.sLimit);
    }

    @Override
    public void close() throws IOException {
        // Logging happens only when the tag is loggable at debug level or the DEBUG constant is
        // set, and that pattern repeats below.
        if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
            Log.d(TAG, "MicrophoneInputStream close");
        }

        if (mMicIn != null) {
            mMicIn.close();
        }
    }

    /**
     * Wraps either the supplied stream or the AudioRecord. mSource being null is what selects the
     * recorder path in both read and close.
     */
    private static class InnerSourceInputStream {

        private InputStream mSource;
        /**
         * Static, so the recorder belongs to the shared capture rather than to one wrapper.
         */
        private static AudioRecord sAudioRecorder;

        public InnerSourceInputStream(InputStream source) {
            mSource = source;
        }

        public InnerSourceInputStream(AudioRecord recorder) {
            sAudioRecorder = recorder;
        }

        public int read(byte[] b) throws IOException {
            int ret = 0;
            if (mSource == null) {
                // AudioRecord reports failures as negative return values, which fall through to
                // the IOException below.
                ret = sAudioRecorder.read(b, 0, b.length);
            } else {
                ret = mSource.read(b);

                // A stream that returns 0 or end of stream is turned into the -99 marker, which
                // the capture thread treats as the end of the file.
                if (ret <= 0) {
                    return -99;
                }
            }

            if (ret >= 0) {
                return ret;
            } else {
                throw new IOException("recorder record len is " + ret);
            }
        }

        public void close() throws IOException {
            if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                Log.d(TAG, "InnerSourceInputStream close mSource = " + mSource);
            }
            if (mSource == null) {
                // Releasing and clearing the static recorder means a later microphone stream has
                // to build a new one.
                sAudioRecorder.release();
                sAudioRecorder = null;
            } else {
                mSource.close();
            }

        }
    }

    /**
     * Serves as both the per-caller reader and, for the instance that opened the source, the
     * Runnable run by the capture thread.
     */
    private static class PrivateMicrophoneInputStream extends InputStream implements Runnable {

        private static final int DEFAULT_BUFFER_SIZE = 160000;

        /**
         * Holds 480000 bytes, which is 15 seconds at 32000 bytes per second. Positions are
         * absolute byte counts that are reduced modulo this length.
         */
        private static final byte[] sData = new byte[DEFAULT_BUFFER_SIZE * 3];
        //写指针
        private static volatile int sLimit = 0;
        /**
         * Counts open instances. The capture loop runs while it is positive, and the last close
         * tears the source down.
         */
        private static int sUsingCount = 0;

        /**
         * An IOException stored by the capture thread, which every later read rethrows until the
         * last close clears it.
         */
        private static IOException throwedException = null;

        private static InnerSourceInputStream sInnerSourceInputStream = null;
        // 读取指针
        private int mPosition = 0;
        /**
         * Ensures that close decrements the use count once per instance.
         */
        private volatile boolean closed = false;
        /**
         * Set when a stream source ends, so readers that lack enough data return -99 instead of 0.
         */
        private static volatile boolean fileReadOver = false;

        /**
         * 320 bytes is 160 samples, or 10 ms of audio at 16000 Hz.
         */
        byte[] read_buffer = new byte[320];

        public PrivateMicrophoneInputStream(int sampleRate, InputStream in) throws IOException {
            super();
            if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                Log.d(TAG, "new PrivateMicrophoneInputStream begin sUsingCount = " + sUsingCount);
            }
            // The class lock serializes setup against close, so two constructors cannot both
            // create a source.
            synchronized (PrivateMicrophoneInputStream.class) {
                if (sInnerSourceInputStream == null) {
                    if (in == null) {
                        AudioRecord recorder = null;
                        try {
                            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, DEFAULT_BUFFER_SIZE);
                        } catch (Exception ex) {
                            ExceptionLogger.log(ex);
                            throw new IOException("" + ex.getMessage());
                        }
                        startRecordingAndCheckStatus(recorder);
                        sInnerSourceInputStream = new InnerSourceInputStream(recorder);

                    } else {
                        sInnerSourceInputStream = new InnerSourceInputStream(in);
                    }
                    sUsingCount++;
                    // The thread runs this instance's run and uses its read_buffer, even after
                    // other instances join.
                    new Thread(this, "glb-record").start();
                } else {
                    sUsingCount++;
                }
                // New readers start at the write end, so they skip audio already buffered.
                adjustPosition(sLimit);
                if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                    Log.d(TAG, "new PrivateMicrophoneInputStream end sUsingCount = " + sUsingCount);
                }
            }
        }

        private void startRecordingAndCheckStatus(AudioRecord recorder) throws IOException {
            if (recorder == null) {
                if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                    Log.d(TAG, "startRecordingAndCheckStatus recorder is null");
                }
                throw new IOException("recorder is null");
            }

            // A recorder that failed to initialise is released before the exception, so the device
            // is not left held.
            if (AudioRecord.STATE_INITIALIZED != recorder.getState()) {
                if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                    Log.d(TAG, "startRecordingAndCheckStatus recorder status is " + recorder.getState());
                }
                int state = recorder.getState();
                recorder.release();
                throw new IOException("recorder status is " + state);
            }
            try {
                // Every failure path from here on also releases the recorder before throwing.
                recorder.startRecording();
            } catch (Exception e) {
                recorder.release();
                if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                    Log.d(TAG, "startRecordingAndCheckStatus recorder startRecording failed");
                }
                throw new IOException("recorder startRecording failed");
            }

            // 针对m note手机，可以record拒绝权限，检查系统拒绝权限的写法
            String[] model = new String[]{"m1 note", "HM 1SW", "M353"};
            // Only on the listed devices, matched against Build.MODEL ignoring case, is an extra
            // check made for a denied permission that yields silence rather than an error.
            boolean giveBack = false;
            for (String modelName : model) {
                giveBack = giveBack | Build.MODEL.equalsIgnoreCase(modelName);
            }
            if (giveBack) {
                // Reads up to 16000 bytes. A byte sum of exactly 0 is taken as all-zero output and
                // treated as a denied permission.
                byte[] _buffer = new byte[DEFAULT_BUFFER_SIZE / 10];

                int nLen = recorder.read(_buffer, 0, _buffer.length);
                if (nLen > 0) {
                    int sum = 0;
                    for (int i = 0; i < nLen; i++) {
                        sum += _buffer[i];
                    }
                    if (sum == 0) {
                        recorder.release();
                        if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                            Log.d(TAG, "startRecordingAndCheckStatus bad recorder, audio permission denied");
                        }
                        throw new IOException("permission bad recorder, audio permission denied");
                    }
                } else {
                    recorder.release();
                    if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                        Log.d(TAG, "startRecordingAndCheckStatus bad recorder, can't read audio data");
                    }
                    throw new IOException("permission bad recorder, can't read audio data");
                }

            }

            byte[] _buf = new byte[320];

            int cnt = 0;
            // Ten reads of 320 bytes. The start fails if their return values add up to 0 or less.
            for (int i = 0; i < 10; ++i) {
                cnt += recorder.read(_buf, 0, _buf.length);
            }

            if (cnt <= 0) {
                recorder.release();
                if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                    Log.d(TAG, "startRecordingAndCheckStatus bad recorder, can't read audio data");
                }
                throw new IOException("permission permission bad recorder, can't read audio data");
            }

            // Even after reads succeed, the recorder must report that it is recording, or it is
            // released and the start fails.
            if (AudioRecord.RECORDSTATE_RECORDING != recorder.getRecordingState()) {
                int recording_status = recorder.getRecordingState();
                recorder.release();
                if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                    Log.d(TAG, "startRecordingAndCheckStatus recorder start failed, recording_status is " + recording_status);
                }
                throw new IOException("permission recorder start failed, recording_status is " + recording_status);
            }
        }

        /**
         * Negative positions become 0, and others are rounded down to a multiple of 4, for example
         * 1002 becomes 1000, which keeps reads on sample boundaries.
         */
        public void adjustPosition(int position) {
            if (position < 0) {
                position = 0;
            }
            while (position % 4 != 0) {
                --position;
            }

            this.mPosition = position;
        }

        @Override
        public void run() {

            // Any IOException is stored for readers and the loop continues; the loop stops only
            // when the use count reaches 0.
            while (sUsingCount > 0) {
                try {
                    readDataFromInnerStream();
                } catch (IOException ex) {
                    throwedException = ex;
                }
            }
        }

        private void readDataFromInnerStream() throws IOException {

            if (sInnerSourceInputStream == null || read_buffer == null) {
                return;
            }

            int len = sInnerSourceInputStream.read(read_buffer);
            // After the -99 marker, nothing is written and sLimit stays put.
            if (len == -99) {
                if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                    Log.d(TAG, "PrivateMicrophoneInputStream readDataFromInnerStream file read over.");
                }
                this.fileReadOver = true;
                return;
            }
            if (sData == null) {
                return;
            }
            // Example: with sLimit at 479840 and len 320, start is 479840 and delta is 160. The
            // first 160 bytes fill the end of sData, the other 160 wrap to index 0, and sLimit
            // becomes 480160.
            int start = sLimit % sData.length;
            int delta = Math.min(sData.length - start, len);

            int remaining = len - delta;
            if (delta > 0 && start >= 0) {
                System.arraycopy(read_buffer, 0, sData, start, delta);
            }
            if (remaining > 0) {
                System.arraycopy(read_buffer, delta, sData, 0, remaining);
            }
            // sLimit is published only after the copy, so readers never see bytes that are not yet
            // written.
            sLimit += len;
        }


        @Override
        public int read() throws IOException {

            throw new UnsupportedOperationException();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {

            // A request larger than the whole ring could never be satisfied.
            if (length > sData.length) {
                throw new IOException("buffer too long");
            }

            int nReadCount = 0;

            // Capture errors and closure are checked before waiting, so a failed source is
            // reported at once.
            if (throwedException != null) {
                throw throwedException;
            }
            if (closed) {
                throw new IOException("mic stream closed");
            }

            int i = 0;
            // Waits up to about 30 ms, in 1 ms sleeps, for length bytes beyond this reader's
            // position. An interrupt becomes an InterruptedIOException.
            while (i < 30 && sLimit - mPosition < length) {
                try {
                    Thread.sleep(1L);
                } catch (Exception e) {
                    throw new InterruptedIOException("" + e);
                }
                ++i;
            }

            // Reads are all or nothing. Fewer bytes than requested are never returned, and if the
            // data is still short the result stays 0.
            if (sLimit - mPosition >= length) {

                // Like the writer, the copy splits in two when the span crosses the end of sData.
                int start = mPosition % sData.length;
                int delta = Math.min(length, sData.length - start);

                int remaining = length - delta;
                System.arraycopy(sData, start, buffer, offset, delta);
                if (remaining > 0) {
                    System.arraycopy(sData, 0, buffer, offset + delta, remaining);
                }
                mPosition += (delta + remaining);
                nReadCount = delta + remaining;
            } else if (this.fileReadOver) {
                nReadCount = -99;
            }
            return nReadCount;
        }

        @Override
        public void close() throws IOException {
            super.close();
            if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                Log.d(TAG, "PrivateMicrophoneInputStream close begin sUsingCount = " + sUsingCount);
            }
            // The instance lock makes a repeated or concurrent close of one instance decrement the
            // count only once.
            synchronized (this) {
                if (!closed) {
                    synchronized (PrivateMicrophoneInputStream.class) {
                        sUsingCount--;
                        // Only the last instance closes the source. Clearing the wrapper ends the
                        // capture loop's work and lets the next constructor open a fresh source.
                        if (sUsingCount == 0) {
                            if (sInnerSourceInputStream != null) {
                                try {
                                    sInnerSourceInputStream.close();
                                } catch (Exception e) {
                                    throw new IOException("InnerSourceInputStream close failed");
                                } finally {
                                    sInnerSourceInputStream = null;
                                }
                            }

                            // Resetting the counter, the stored error and the end flag lets a
                            // later stream start from a clean state at position 0.
                            sLimit = 0;
                            throwedException = null;
                            fileReadOver = false;
                        }
                    }
                }
                closed = true;
            }
            if (Log.isLoggable(TAG, Log.DEBUG) || DEBUG) {
                Log.d(TAG, "PrivateMicrophoneInputStream close end sUsingCount = " + sUsingCount);
            }
        }
    }
}
