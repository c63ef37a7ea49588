/*
 * Implements the TTS contract with no speech engine behind it. initTTS and isAvailable return
 * false, and each int-returning control call returns -1. isSynthesizing and isSpeaking report
 * false, and adding or removing listeners and destory do nothing. initTTS returns false without
 * calling the InitTTSListener, so a caller that waits for onInitResult never gets it. Check the
 * return value or isAvailable instead.
 */
package com.baidu.duersdk.tts;

import android.content.Context;

public class NullTTSImpl implements TTSInterface {

    @Override
    public boolean initTTS(Context context, TTSParam ttsParam, InitTTSListener initTTSListener) {
        return false;
    }

    public NullTTSImpl(Context context){

    }

    @Override
    public int openTTS() {
        return -1;
    }

    @Override
    public int closeTTS() {
        return -1;
    }

    @Override
    public int pause() {
        return -1;
    }

    @Override
    public int resume() {
        return -1;
    }

    @Override
    public int stop() {
        return -1;
    }

    @Override
    public int reset() {
        return -1;
    }

    @Override
    public int play(String playTxt) {
        return -1;
    }

    @Override
    public int play(String text, String utteranceId) {
        return -1;
    }

    @Override
    public int synthesize(String synthesizeTxt) {
        return -1;
    }

    @Override
    public int synthesize(String text, String utteranceId) {
        return -1;
    }

    @Override
    public boolean isSynthesizing() {
        return false;
    }

    @Override
    public boolean isSpeaking() {
        return false;
    }

    @Override
    public void addTTSStateListener(ITTSListener ttsListener) {

    }

    @Override
    public void removeTTSStateListener(ITTSListener ttsListener) {

    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
