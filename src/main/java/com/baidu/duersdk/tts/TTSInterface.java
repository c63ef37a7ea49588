/*
 * Defines the text-to-speech contract along with its parameter, error and callback types. Setup
 * goes through initTTS, which takes a TTSParam and an InitTTSListener. play and synthesize then
 * take text, with or without an utterance id, and ITTSListener callbacks report progress and
 * errors keyed by that id. CLASSIMPLNAME and CLASSDEFAULTNAME name a full implementation class and
 * NullTTSImpl as plain strings.
 */
package com.baidu.duersdk.tts;

import android.content.Context;

import com.baidu.duersdk.CommonInterface;

public interface TTSInterface extends CommonInterface {
    /**
     * Because these are strings and not class literals, this interface compiles without either
     * named class on its classpath.
     */
    public static final String CLASSIMPLNAME = "com.baidu.duersdk.tts.TTSImpl";
    public static final String CLASSDEFAULTNAME = "com.baidu.duersdk.tts.NullTTSImpl";

    /**
     * Each callback carries the utterance id, so one listener can match an event to the request
     * that started it.
     */
    public interface ITTSListener {
        void onSynthesizeStart(String utteranceId);

        /**
         * Synthesized bytes come in pieces, each with a progress value.
         */
        void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress);

        void onSynthesizeFinish(String utteranceId);

        void onSpeechStart(String utteranceId);

        void onSpeechProgressChanged(String utteranceId, int progress);

        void onSpeechFinish(String utteranceId);

        void onError(String utteranceId, TTSInterface.TtsError error);
    }

    /**
     * A plain holder with public, mutable fields; an implementation fills in code and description.
     */
    public class TtsError {
        public int code;
        public String description;

        public TtsError() {
        }

        @Override
        public String toString() {
            // Example: code 5 with description "busy" prints "(5)busy", and a null description
            // prints "(5)null".
            return "(" + this.code + ")" + this.description;
        }
    }

    /**
     * A mutable settings bag passed to initTTS. Its fields are package-private, so code in this
     * package can read them directly as well as through the getters.
     */
    public static class TTSParam {
        public static final int AUDIO_BITRATE_BV_16K = 0;
        public static final int AUDIO_BITRATE_AMR_6K6 = 1;
        public static final int AUDIO_BITRATE_AMR_8K85 = 2;
        public static final int AUDIO_BITRATE_AMR_12K65 = 3;
        public static final int AUDIO_BITRATE_AMR_14K25 = 4;
        public static final int AUDIO_BITRATE_AMR_15K85 = 5;
        public static final int AUDIO_BITRATE_AMR_18K25 = 6;
        public static final int AUDIO_BITRATE_AMR_19K85 = 7;
        public static final int AUDIO_BITRATE_AMR_23K05 = 8;
        public static final int AUDIO_BITRATE_AMR_23K85 = 9;
        /**
         * The numbering jumps from 9, the last AMR constant, to 11, the first OPUS constant; no
         * bitrate constant uses 10.
         */
        public static final int AUDIO_BITRATE_OPUS_8K = 11;
        public static final int AUDIO_BITRATE_OPUS_16K = 12;
        public static final int AUDIO_BITRATE_OPUS_18K = 13;
        public static final int AUDIO_BITRATE_OPUS_20K = 14;
        public static final int AUDIO_BITRATE_OPUS_24K = 15;
        public static final int AUDIO_BITRATE_OPUS_32K = 16;
        /**
         * These values go in mixmode, and its default of 0 equals MIX_MODE_DEFAULT.
         */
        public static final int MIX_MODE_DEFAULT = 0;
        public static final int MIX_MODE_HIGH_SPEED_NETWORK = 1;
        public static final int MIX_MODE_HIGH_SPEED_SYNTHESIZE = 2;
        public static final int MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = 3;
        int volume = 0;
        int speed = 5;
        int pitch = 5;
        int speeaker = 0;
        /**
         * The default of 5 equals AUDIO_BITRATE_AMR_15K85 in value.
         */
        int audioRate = 5;
        int mixmode = 0;
        String appId = "";
        String apikey = "";
        String secretkey = "";
        int audioStreamType = 3;
        boolean pureOffline = false;

        /**
         * Leaves every field at its initializer value.
         */
        public TTSParam() {

        }

        /**
         * Although it shares the class name, this is an ordinary void method, not a constructor.
         * Calling it resets all eleven fields to their initializer values, so an existing instance
         * can be reused.
         */
        public void TTSParam() {
            this.volume = 0;
            this.speed = 5;
            this.pitch = 5;
            this.speeaker = 0;
            this.audioRate = 5;
            this.mixmode = 0;
            this.appId = "";
            this.apikey = "";
            this.secretkey = "";
            this.pureOffline = false;
            this.audioStreamType = 3;
        }

        public int getVolume() {
            return this.volume;
        }

        /**
         * None of the setters check ranges; any value is stored as given.
         */
        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getSpeed() {
            return this.speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getPitch() {
            return this.pitch;
        }

        public void setPitch(int pitch) {
            this.pitch = pitch;
        }

        public int getSpeeaker() {
            return this.speeaker;
        }

        public void setSpeeaker(int speeaker) {
            this.speeaker = speeaker;
        }

        public int getAudioRate() {
            return this.audioRate;
        }

        public void setAudioRate(int audioRate) {
            this.audioRate = audioRate;
        }

        public int getMixmode() {
            return this.mixmode;
        }

        public void setMixmode(int mixmode) {
            this.mixmode = mixmode;
        }

        public String getAppId() {
            return this.appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getApikey() {
            return this.apikey;
        }

        public void setApikey(String apikey) {
            this.apikey = apikey;
        }

        public String getSecretkey() {
            return this.secretkey;
        }

        public void setSecretkey(String secretkey) {
            this.secretkey = secretkey;
        }

        public boolean isPureOffline() {
            return this.pureOffline;
        }

        public void setPureOffline(boolean pureOffline) {
            this.pureOffline = pureOffline;
        }

        public int getAudioStreamType() {
            return this.audioStreamType;
        }

        public void setAudioStreamType(int audioStreamType) {
            this.audioStreamType = audioStreamType;
        }
    }

    /**
     * Gets the outcome of initTTS as a code and a message; NullTTSImpl never calls it.
     */
    public interface InitTTSListener {
        void onInitResult(int code, String message);
    }

    /**
     * The control methods return an int status; in NullTTSImpl each returns -1.
     */
    int openTTS();

    int closeTTS();

    int pause();

    int resume();

    int stop();

    int reset();

    int play(String text);

    /**
     * The utteranceId is the value ITTSListener callbacks pass back, so events can be matched to
     * this request.
     */
    int play(String text, String utteranceId);

    int synthesize(String text);

    int synthesize(String text, String utteranceId);

    boolean isSynthesizing();

    boolean isSpeaking();

    void addTTSStateListener(TTSInterface.ITTSListener ttsListener);

    void removeTTSStateListener(TTSInterface.ITTSListener ttsListener);

    /**
     * The boolean is the immediate result, and InitTTSListener is the callback for reporting the
     * outcome.
     */
    boolean initTTS(Context context, TTSInterface.TTSParam ttsParam, TTSInterface.InitTTSListener initTTSListener);
}
