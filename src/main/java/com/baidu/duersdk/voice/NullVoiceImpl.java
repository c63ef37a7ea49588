/*
 * A VoiceInterface implementation that does nothing: its void methods have empty bodies and every
 * boolean method returns false. isAvailable therefore reports the engine as unusable, and writes,
 * wake-up start and stop, and listener registration all report failure.
 */
package com.baidu.duersdk.voice;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;

public class NullVoiceImpl implements VoiceInterface {

    /**
     * The context is not kept.
     */
    public NullVoiceImpl(final Context context) {

    }

    @Override
    public void startRecognition(Context context, VoiceParam voiceParam, IVoiceEventListener iVoiceEventListener) {

    }

    @Override
    public void cancelRecognition(Context context) {

    }

    @Override
    public void recognitionFinish(Context context) {

    }

    @Override
    public void destory() {

    }

    @Override
    public void reloadOfflineEngine(final Context context, HashMap<String, JSONArray> map) {

    }

    @Override
    public boolean writeWakeByte(byte[] buffer, int len, int execid) {
        // Nothing to do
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
    public boolean startWakeUp(Context context, VoiceParam voiceParam) {
        return false;
    }

    @Override
    public boolean stopWakeUp() {
        return false;
    }

    @Override
    public boolean writeAudioByte(byte[] buffer, int len, int execid) {
        //Nothing to do
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
