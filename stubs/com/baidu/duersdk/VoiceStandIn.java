package com.baidu.duersdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duersdk.voice.VoiceInterface;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * Stand-in for the voice SDK's speech recognizer (com.baidu.duersdk), which no registry serves.
 * There is no speech engine here: each recognition ends at once with an ERROR result whose code
 * says the microphone cannot be used.
 */
final class VoiceStandIn implements VoiceInterface {
    /** The recognizer's code for a microphone that cannot be used. */
    static final int ERROR_MICROPHONE_UNAVAILABLE = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void startRecognition(Context context, VoiceParam voiceParam, final IVoiceEventListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                VoiceResult result = new VoiceResult();
                result.setStatus(VoiceState.ERROR);
                result.setErrorCode(ERROR_MICROPHONE_UNAVAILABLE);
                result.setErrorDesc("speech engine not available");
                listener.onVoiceEvent(result);
            }
        });
    }

    @Override
    public void recognitionFinish(Context context) {
    }

    @Override
    public void cancelRecognition(Context context) {
    }

    @Override
    public void reloadOfflineEngine(Context context, HashMap<String, JSONArray> grammar) {
    }

    @Override
    public boolean writeAudioByte(byte[] data, int length, int sampleRate) {
        return false;
    }

    @Override
    public boolean startWakeUp(Context context, VoiceParam voiceParam) {
        return false;
    }

    @Override
    public boolean writeWakeByte(byte[] data, int length, int sampleRate) {
        return false;
    }

    @Override
    public boolean stopWakeUp() {
        return false;
    }

    @Override
    public boolean registerWpEventManagerListener(Context context, IWakeUpEventListener listener) {
        return false;
    }

    @Override
    public boolean unRegisterWpEventManagerListener(IWakeUpEventListener listener) {
        return false;
    }

    @Override
    public void destory() {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
