package com.baidu.speech.audio;

import com.baidu.speech.MicrophoneInputStream;
import com.baidu.speech.core.BDSParamBase;

import gpt.ExceptionLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Microphone 输入流
 */
public class MicrophoneInputSource extends InputSource {

	private final static String TAG = "MicrophoneInputSource";

    /**
     * Upper bound, in bytes, on each chunk returned by read.
     */
    private final int READ_SIZE = 640;

    protected String mAudioFilePath;

    /**
     * True only for the live microphone path. It selects the paired error codes (3001/3008,
     * 3006/3009, 3007/3010) and stops an empty read from being treated as end of stream.
     */
    private boolean isRecorder;

    private InputStream mInputStream;

    public MicrophoneInputSource(HashMap<String, BDSParamBase> params) {
        isRecorder = false;

        try {

            // Expects a BDSFloatParam under "mic_package_duration.float" and a BDSObjectParam
            // holding a String under "mic_audio_file_path.string".
            @SuppressWarnings("unchecked")
            BDSParamBase.BDSFloatParam packageDuration = (BDSParamBase.BDSFloatParam) params.get("mic_package_duration.float");
            float packageDurationValue = packageDuration.iValue;

            @SuppressWarnings({ "unchecked" })
            BDSParamBase.BDSObjectParam audioFilePath = (BDSParamBase.BDSObjectParam) params.get("mic_audio_file_path.string");
            mAudioFilePath = (String) audioFilePath.iValue;
            
            if (mAudioFilePath == null || mAudioFilePath.equals("")) {
                MicrophoneInputStream s = new MicrophoneInputStream();
                s.mills();
                mInputStream = s;
                isRecorder = true;
                
            } else if (mAudioFilePath.startsWith("#")) {
                // sample: #com.company.app.ClassName.method()
                Pattern pattern = Pattern.compile("^#(.*)[#.](.*?)\\(");
                Matcher m = pattern.matcher(mAudioFilePath);

                // Without a match mInputStream stays null, so the first read records "inputstream
                // is null." with code 3009.
                if (m.find()) {
                    String className = m.group(1);
                    String methodName = m.group(2);

                    try {
                        Class<?> clazz = Class.forName(className);
                        Method method = clazz.getMethod(methodName);
                
                        mInputStream = (InputStream) method.invoke(null);
                        
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                        // Rethrown as an IOException so the outer catch assigns the status and
                        // code 3008, since isRecorder is still false on this path.
                        throw new IOException("" + e);
                    }
                }
                
            } else if (mAudioFilePath.startsWith("res://")) {
                String path = mAudioFilePath.replaceFirst("res://", "").replaceFirst("/", "");
                mInputStream = this.getClass().getResourceAsStream("/" + path);
                
            } else if (mAudioFilePath.startsWith("asset://")||mAudioFilePath.startsWith("assets://")) {
                // strips either "asset://" or "assets://"
                String path = mAudioFilePath.replaceFirst("assets?://", "").replaceFirst("/", "");
                mInputStream = this.getClass().getResourceAsStream("/assets/" + path);
                
            } else if (mAudioFilePath.startsWith("tcp://")) {
                String path = mAudioFilePath.replaceFirst("tcp://", "").replaceFirst("/", "");
                int port = Integer.parseInt(path);
                Socket aSocket = new Socket("localhost", port);
                mInputStream = aSocket.getInputStream();
                
            } else {
                mInputStream = new FileInputStream(mAudioFilePath);
            }
 
        } catch (Exception e) {
        	// Messages containing "permission" map to 9001. Otherwise the code is 3001 if the live
        	// stream had already been set up, else 3008.
        	if (e.getMessage().contains("permission")) {
        		mSourceErrorCode = 9001;
    		} else {
    			 mSourceErrorCode = (isRecorder ? 3001 : 3008);
        	}
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorDescription = "startRecording failed! " + e.getMessage();
            return;
        }

    }

    @Override
    protected void open() {
        // No resource is acquired here, because the stream already exists. A source that failed
        // during construction stays ERROR, which BDSRecorder treats as a failed open.
        if (mSourceStatus == SourceStatus.ERROR) {
            return; 
        }

        mSourceStatus = SourceStatus.OPEN;

    }

    @Override
    protected void close() {
        // CLOSED is set before closing the stream, so a failing close overwrites it with ERROR and
        // code 3007 or 3010.
        mSourceStatus = SourceStatus.CLOSED;
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
        } catch (Exception e) {
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorCode = (isRecorder ? 3007 : 3010);
            mSourceErrorDescription = "startRecording failed! " + e.getMessage();
        } finally {
            mInputStream = null;
        }

    }

    @Override
    protected byte[] read() {
        if (mSourceStatus == SourceStatus.OPEN) {
            try {
                if (mInputStream != null) {
                    
                    byte[] buffer = new byte[READ_SIZE];
                    // Returns the count actually read, which may be below 640, or -1 at end of
                    // stream.
                    int byteRead = mInputStream.read(buffer, 0, buffer.length);
                    
                    if (byteRead > 0) {
                        byte[] data = new byte[byteRead];
                        System.arraycopy(buffer, 0, data, 0, byteRead);
                        return data;
                    } else {
                        // For the live stream an empty read keeps the status OPEN, so BDSRecorder
                        // sleeps and polls again. A finite stream moves to END instead.
                        if (!isRecorder) {
                            mSourceStatus = SourceStatus.END;
                        }
                        return null;
                    }
                } else {
                    mSourceStatus = SourceStatus.ERROR;
                    mSourceErrorCode = (isRecorder ? 3006 : 3009);
                    mSourceErrorDescription = "inputstream is null.";
                }
                
            } catch (Exception e) {
                mSourceStatus = SourceStatus.ERROR;
                mSourceErrorCode = (isRecorder ? 3006 : 3009);
                mSourceErrorDescription = e.getMessage();
            }
        } else {
            // Reading from a source that is not OPEN, such as a closed one, turns it into ERROR.
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorCode = (isRecorder ? 3006 : 3009);
            mSourceErrorDescription = "InputSource open error: source not opened.";
        }
        return null;
    }
}
