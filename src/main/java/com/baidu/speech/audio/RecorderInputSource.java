/*
 * Captures live 16000 Hz mono 16-bit PCM through AudioRecord. open accepts only a NOTOPEN source,
 * starts recording, and confirms that samples actually arrive before treating capture as working;
 * any failure sets ERROR with code 3009. read returns up to 3200 bytes per call, and close stops
 * and releases the recorder.
 */
package com.baidu.speech.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 本地录音输入流，会调录音premission(需要听起来动麦克风)
 */
public class RecorderInputSource extends InputSource {
	/**
	 * 2 * 1024 * 80 = 163840 bytes, passed as the AudioRecord buffer size.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 2 * 1024 * 80;

	private AudioRecord mAudioRecord = null;
	
	private int mSampleRate = 16000;

	protected float mPackageDuration;

	@Override
	protected void open() {

		if (mSourceStatus != SourceStatus.NOTOPEN) {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 3008;
			mSourceErrorDescription = "RecorderInputSource open error: recorder still running.";
			return;
		}
		
		try {
			mAudioRecord = new AudioRecord(
				MediaRecorder.AudioSource.MIC,
				mSampleRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				DEFAULT_BUFFER_SIZE
			);
			
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				mAudioRecord.startRecording();
				mSourceStatus = SourceStatus.OPEN;

				// check open status
				byte[] testBuffer = new byte[16 * 2];
				int count = 0;
				int readLength = 0;
				// Up to ten 32-byte probe reads, stopping at the first positive result. count sums
				// every result, so if every read returns zero or a negative error code, count <= 0
				// and the open is marked failed.
				for (int tries = 0; tries < 10; tries++) {
					readLength = mAudioRecord.read(testBuffer, 0, testBuffer.length);
					count += readLength;
					if (readLength > 0) {
						break;
					}
				}

				if (count <= 0) {
					startRecordingFail("");
				}
			} else {
				 startRecordingFail("");
			}
			
			 
		} catch (Exception e) {
			startRecordingFail(e.getMessage());
		}
	}

	private void startRecordingFail(String msg) {
		mSourceStatus = SourceStatus.ERROR;
		mSourceErrorCode = 3009;
		mSourceErrorDescription = "startRecording failed! " + msg;
	}

	@Override
	protected void close() {

		mSourceStatus = SourceStatus.CLOSED;
		
		if (mAudioRecord != null) {
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				mAudioRecord.stop();
			}
			mAudioRecord.release();
			mAudioRecord = null;
		}

	}

	@Override
	protected byte[] read() {
		if (mSourceStatus == SourceStatus.OPEN) {
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				// read
				byte[] buffer = new byte[3200];
				int byteRead = mAudioRecord.read(buffer, 0, buffer.length);

				// A non-positive read returns null but leaves the status OPEN.
				if (byteRead > 0) {
					
					byte[] data = new byte[byteRead];
					System.arraycopy(buffer, 0, data, 0, byteRead);
					return data;
					
				}

			}
		} else {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 3009;
			mSourceErrorDescription = "RecorderInputSource open error: source not opened.";
		}

		return null;
	}
}
