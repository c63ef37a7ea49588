/*
 * Supplies audio bytes from a file path, a classpath resource, an asset under /assets/, or an
 * InputStream returned by a static no-argument method named as "#Class.method(". open resolves the
 * path through createMicrophoneInputStream and moves the status from NOTOPEN to OPEN, or to ERROR
 * with code 3008. read returns at most 512 bytes per call; it sets END when the stream is
 * exhausted and ERROR with code 3009 on failure. close sets CLOSED, or ERROR with code 3010 if
 * closing throws.
 */
package com.baidu.speech.audio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取本地音频文件输入流
 */
public class FileInputSource extends InputSource {

	/**
	 * 512 bytes per read; callers get shorter arrays near the end of the stream.
	 */
	private final static int RECORDER_BUFFER_SIZE = 1024/2;
	
	protected String mAudioFilePath;
	
	private InputStream mFileHandler;
	
	@Override
	protected void open() {
		// Any status other than NOTOPEN, including CLOSED, rejects open, so an instance cannot be
		// reopened after close.
		if (mSourceStatus != SourceStatus.NOTOPEN) {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 3008;
			mSourceErrorDescription = "FileInputSource open error: file still openning.";
			return;
		}
		
		// A null or empty path returns without touching the status, which stays NOTOPEN; a later
		// read then turns it into ERROR.
		if (mAudioFilePath == null || mAudioFilePath.equals("")) {
			return;
		}
		
		try {
			mFileHandler = (InputStream) createMicrophoneInputStream(mAudioFilePath);
			// Resource lookups return null when the resource is missing, and the "#" branch yields
			// null when the pattern does not match. Both become an exception here.
			if (mFileHandler == null) {
				throw new Exception("stream not found, file: " + mAudioFilePath);
			}
			mSourceStatus = SourceStatus.OPEN;
		} catch (Exception e) {
			mFileHandler = null;
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 3008;
			mSourceErrorDescription = "FileInputSource open error: " + e.getMessage();
		}
	}
	
	@Override
	protected void close() {

		// CLOSED is set first, so it stays CLOSED unless closing the stream throws.
		mSourceStatus = SourceStatus.CLOSED;
		
		try {
			if (mFileHandler != null) {
				mFileHandler.close();
				mFileHandler = null;
			}
		} catch (IOException e) {
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 3010;
			mSourceErrorDescription = "FileInputSource close error: " + e.getMessage();
		} finally {
			mFileHandler = null;
		}
		
	}
	
	@Override
	protected byte[] read() {
		
		if (mSourceStatus == SourceStatus.OPEN) {
			try {

				int byteCount = RECORDER_BUFFER_SIZE;
				byte[] buf = new byte[byteCount];

				// read returns -1 at end of stream. It cannot return 0 here because the length is
				// 512, so every non-positive result means END.
				byteCount = mFileHandler.read(buf, 0, buf.length);

				if (byteCount > 0) {
					// The copy trims the buffer, so callers see the exact number of bytes read.
					byte[] data = new byte[byteCount];
					System.arraycopy(buf, 0, data, 0, byteCount);
					return data;
				} else {
					mSourceStatus = SourceStatus.END;
					return null;
				}

			} catch (IOException e) {
				mSourceStatus = SourceStatus.ERROR;
				mSourceErrorCode = 3009;
				mSourceErrorDescription = "FileInputSource read error: " + e.getMessage();
			}
		} else {
			// Reading after END, after close, or before a successful open marks the source as
			// ERROR.
			mSourceStatus = SourceStatus.ERROR;
			mSourceErrorCode = 3009;
			mSourceErrorDescription = "FileInputSource open error: source not opened.";
		}

		return null;
	}
	
	public InputStream createMicrophoneInputStream(String filePath) throws Exception {
		try {
			InputStream file = null;

			if (filePath.startsWith("res://")) {
				// After the prefix is removed, the first "/" left in the string is also removed,
				// and the result is looked up from the classpath root.
				String path = filePath.replaceFirst("res://", "").replaceFirst("/", "");
				file = this.getClass().getResourceAsStream("/" + path);
			} else if (filePath.startsWith("asset://")) {
				String path = filePath.replaceFirst("asset://", "").replaceFirst("/", "");
				file = this.getClass().getResourceAsStream("/assets/" + path);

			} else if (filePath.startsWith("#")) {
				// sample: #com.company.app.ClassName.method()
				Pattern pattern = Pattern.compile("^#(.*)[#.](.*?)\\(");
				Matcher m = pattern.matcher(filePath);
				if (m.find()) {
					String className = m.group(1);
					String methodName = m.group(2);
					try {
						Class<?> clazz = Class.forName(className);
						Method method = clazz.getMethod(methodName);

						// The null receiver means the method must be static, and its result must
						// be an InputStream or the cast fails.
						file = (InputStream) method.invoke(null);

					} catch (Exception e) {
						throw new Exception("invoke " + filePath + " failed", e);
					}
				}
			} else {
				file = new FileInputStream(filePath);
			}
			return file;
		} catch (Exception e) {
			// Every failure is wrapped again, so open's message becomes "FileInputSource open
			// error: , file: " followed by the path.
			throw new Exception(", file: " + filePath, e);
		}

	}
	
}
