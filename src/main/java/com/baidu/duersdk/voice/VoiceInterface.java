/*
 * Defines the voice contract, which extends CommonInterface: starting, ending and cancelling
 * speech recognition, feeding external audio bytes, running wake-up detection and registering its
 * listeners, and reloading an offline engine with grammar. Recognition progress reaches callers as
 * VoiceResult objects passed to IVoiceEventListener.onVoiceEvent. The phase of each event is held
 * in a VoiceState value. VoiceParam gathers the settings handed to startRecognition and
 * startWakeUp, and several of its fields start from fixed defaults. The remaining enums name the
 * input source, recognition mode, result mode, wake mode and network mode that VoiceParam and
 * VoiceResult carry.
 */
package com.baidu.duersdk.voice;

import android.content.Context;
import android.content.Intent;

import com.baidu.duersdk.CommonInterface;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 语音相关接口
 */
public interface VoiceInterface extends CommonInterface {
    /**
     * These are plain string constants holding fully qualified class names in this package, one
     * for the implementation and one as the default. The compiler does not check them, so they
     * must be kept in step with the class names by hand.
     */
    public static final String CLASSIMPLNAME = "com.baidu.duersdk.voice.VoiceImpl";
    public static final String CLASSDEFAULTNAME = "com.baidu.duersdk.voice.NullVoiceImpl";

    /**
     * 开始语音识别
     *
     * @param voiceParam 语音参数
     * @param listener   语音事件监听器
     */
    abstract void startRecognition(Context context, VoiceParam voiceParam, IVoiceEventListener listener);

    /**
     * 结束语音识别录音
     */
    abstract void recognitionFinish(Context context);

    /**
     * 取消语音识别
     */
    abstract void cancelRecognition(Context context);

    /**
     * Takes a grammar map from string keys to JSONArray values, together with the context. It is
     * declared without the abstract keyword, which makes no difference in an interface.
     */
    public void reloadOfflineEngine(Context context, HashMap<String, JSONArray> grammar);

    /**
     * Feeds caller-supplied audio to recognition as the array, the number of its bytes to use and
     * their sample rate, and returns a boolean status.
     */
    abstract boolean writeAudioByte(byte[] writeAudioData, int writeAudioDataLength, int sampleRate);

    /**
     * 唤醒
     */
    abstract boolean startWakeUp(Context context, VoiceParam voiceParam);

    /**
     * Wake-up counterpart of writeAudioByte, taking the same array, length and sample-rate triple
     * that VoiceWakeManager.writeBytes accepts.
     */
    abstract boolean writeWakeByte(byte[] writeAudioData, int writeAudioByteLength, int sampleRate);

    /**
     * Ends the wake-up detection begun by startWakeUp and returns a boolean status.
     */
    abstract boolean stopWakeUp();

    /**
     * 唤醒事件注册
     */
    abstract boolean registerWpEventManagerListener(Context context, IWakeUpEventListener iWakeUpEventListener);

    /**
     * 唤醒事件取消注册
     */
    abstract boolean unRegisterWpEventManagerListener(IWakeUpEventListener iWakeUpEventListener);

    /**
     * 语音识别状态
     */
    enum VoiceState {
        READY, // 引擎初始化完成可录音状态。
        BEGIN, // 检测到用户说话
        PARTIAL, // 检测到用户说话的实时识别结果
        VOLUME,  // 检测到用户说话时的音量级别
        FINISH, // 检测到用户停止说话，但尚未进入识别状态
        REC_END, // 录音状态结束
        DUER_RESULT, // 识别结果以及NLP结果
        ERROR, // 语音识别出错
        EXIT, // 识别完成，用户可以再发起新的识别。
    }

    /**
     * 语音识别结果
     */
    class VoiceResult {
        /**
         * The network mode defaults to online and the error and sub-error codes default to 0. The
         * original result and error description start as empty strings, so their getters return
         * non-null values until a setter stores null. speechId, speakText, duerResult and status
         * start as null.
         */
        private NETWORKMODE netWorkMode = NETWORKMODE.NETWORKMODE_ONLINE;
        private String speechId;
        private int volume;
        private int errorCode = 0;
        private int subErrorCode = 0;
        /**
         * This is null until setStatus is called, and a switch over getStatus() on a fresh
         * instance throws NullPointerException.
         */
        private VoiceState status;
        private String speakText;
        private String voiceOriginalResult = "";
        private String errorDesc = "";
        private String duerResult;

        public VoiceState getStatus() {
            return status;
        }

        public void setStatus(VoiceState status) {
            this.status = status;
        }

        public String getSpeakText() {
            return speakText;
        }

        public void setSpeakText(String speakText) {
            this.speakText = speakText;
        }

        public String getVoiceOriginalResult() {
            return voiceOriginalResult;
        }

        public void setVoiceOriginalResult(String voiceOriginalResult) {
            this.voiceOriginalResult = voiceOriginalResult;
        }

        public String getDuerResult() {
            return duerResult;
        }

        public void setDuerResult(String duerResult) {
            this.duerResult = duerResult;
        }

        public String getSpeechId() {
            return speechId;
        }

        public void setSpeechId(String speechId) {
            this.speechId = speechId;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getSubErrorCode() {
            return subErrorCode;
        }

        public void setSubErrorCode(int subErrorCode) {
            this.subErrorCode = subErrorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public NETWORKMODE getNetWorkMode() {
            return netWorkMode;
        }

        public void setNetWorkMode(NETWORKMODE netWorkMode) {
            this.netWorkMode = netWorkMode;
        }
    }

    /**
     * 语音识别事件监听器
     */
    interface IVoiceEventListener {
        /**
         * Called with a VoiceResult whose getStatus() tells which VoiceState the event reports.
         */
        void onVoiceEvent(VoiceResult voiceResult);
    }

    /**
     * 语音状态
     */
    enum DUERSTATE {
        /**
         * Two outcome values, a successful result or a network error; no member of this interface
         * takes or returns them.
         */
        RESULTOK,
        NETERR,
    }

    interface IWakeUpEventListener {
        /**
         * Delivers a wake-up event by name, with a params string and a slice of data. Only
         * data[offset] through data[offset + len - 1] belong to the event; for example, offset 320
         * and len 640 cover indices 320 through 959.
         */
        void onEvent(String eventName, String params, byte[] data, int offset, int len);
    }

    /**
     * 语音输入类型，麦克风、文件、音频数据、音频流
     */
    enum AUDIOINPUTMODE {
        /**
         * Four input sources in declaration order: microphone, file, byte array and byte stream.
         * VoiceParam defaults to INPUTMIC.
         */
        INPUTMIC, INPUTFILE, INPUTBYTE, INPUTBYTESTREAM,
    }

    /**
     * 语音识别模式
     */
    enum VOICEMODE {
        /**
         * VoiceParam defaults to AUTO_REC.
         */
        TOUCH, AUTO_REC,
    }

    /**
     * 语音识别结果返回模式
     */
    enum VOICERESULTMODE {
        /**
         * VoiceParam defaults to VOICE_DUER.
         */
        VOICE_ONLY, VOICE_DUER, VOICE_INPUT,
    }

    /**
     * 唤醒模式
     */
    enum WAKEMODE {
        /**
         * VoiceParam leaves wakemode null unless setWakemode is called.
         */
        WAKEMIC, WAKEBYTESTREAM,
    }

    enum NETWORKMODE {
        /**
         * Shared by VoiceParam.networkMode and VoiceResult.netWorkMode, both of which default to
         * NETWORKMODE_ONLINE.
         */
        NETWORKMODE_ONLINE, NETWORKMODE_OFFLINE,
    }

    /**
     * 语音全局参数
     */
    class VoiceParam {
        /**
         * The defaults give microphone input at 16000 Hz, AUTO_REC recognition, VOICE_DUER
         * results, online mode and an empty keyworld. The file path, byte array, extra param,
         * wakemode, server URL, offline intent, debug param, wake-up words and asr credentials
         * stay null until set.
         */
        private AUDIOINPUTMODE audioInputMode = AUDIOINPUTMODE.INPUTMIC;
        private String audioInputFilePath;
        private byte[] audioInputByteArray;
        private int sampleRate = 16000;
        private VOICEMODE voiceMode = VOICEMODE.AUTO_REC;
        private VOICERESULTMODE voiceResultMode = VOICERESULTMODE.VOICE_DUER;
        private String keyworld = "";
        private String extraParam;
        private WAKEMODE wakemode;
        private String voiceSdkServerUrl;
        private NETWORKMODE networkMode = NETWORKMODE.NETWORKMODE_ONLINE;
        private Intent offlineIntent;
        private String debugParam;
        private JSONArray wakeupWord;
        //asr的appid
        private String asrAppid;
        //asr的appkey
        private String asrAppKey;
        //asr的SecretKey
        private String asrSecretKey;
        //asr的证书
        private String asrCertificate;
        /**
         * Both extra maps start as empty HashMaps, so their getters do not return null unless a
         * setter stored null. The getters hand back the live map, so putting entries into it
         * changes this VoiceParam directly.
         */
        private HashMap<String, Object> extraVoiceParamMap = new HashMap();
        private HashMap<String, Object> extraDuerParamMap = new HashMap();

        public WAKEMODE getWakemode() {
            return wakemode;
        }

        public void setWakemode(WAKEMODE wakemode) {
            this.wakemode = wakemode;
        }

        public AUDIOINPUTMODE getAudioInputMode() {
            return audioInputMode;
        }

        public void setAudioInputMode(AUDIOINPUTMODE audioInputMode) {
            this.audioInputMode = audioInputMode;
        }

        public String getAudioInputFilePath() {
            return audioInputFilePath;
        }

        /**
         * Returns the stored array itself, not a copy, so later writes to it are seen by every
         * holder of this VoiceParam. setAudioInputByteArray likewise keeps the caller's reference.
         */
        public byte[] getAudioInputByteArray() {
            return audioInputByteArray;
        }

        public void setAudioInputByteArray(byte[] audilInputByteArray) {
            this.audioInputByteArray = audilInputByteArray;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public void setAudioInputFilePath(String audioInputFilePath) {
            this.audioInputFilePath = audioInputFilePath;
        }

        public VOICEMODE getVoiceMode() {
            return voiceMode;
        }

        public void setVoiceMode(VOICEMODE voiceMode) {
            this.voiceMode = voiceMode;
        }

        public VOICERESULTMODE getVoiceResultMode() {
            return voiceResultMode;
        }

        public void setVoiceResultMode(VOICERESULTMODE voiceResultMode) {
            this.voiceResultMode = voiceResultMode;
        }

        public String getKeyworld() {
            return keyworld;
        }

        public void setKeyworld(String keyworld) {
            this.keyworld = keyworld;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }

        public String getVoiceSdkServerUrl() {
            return voiceSdkServerUrl;
        }

        public void setVoiceSdkServerUrl(String voiceSdkServerUrl) {
            this.voiceSdkServerUrl = voiceSdkServerUrl;
        }

        public NETWORKMODE getNetworkMode() {
            return networkMode;
        }

        public void setNetworkMode(NETWORKMODE networkMode) {
            this.networkMode = networkMode;
        }

        public Intent getOfflineIntent() {
            return offlineIntent;
        }

        public void setOfflineIntent(Intent offlineIntent) {
            this.offlineIntent = offlineIntent;
        }

        public String getDebugParam() {
            return debugParam;
        }

        public void setDebugParam(String debugParam) {
            this.debugParam = debugParam;
        }

        public JSONArray getWakeupWord() {
            return wakeupWord;
        }

        public void setWakeupWord(JSONArray wakeupWord) {
            this.wakeupWord = wakeupWord;
        }

        public String getAsrAppid() {
            return asrAppid;
        }

        public void setAsrAppid(String asrAppid) {
            this.asrAppid = asrAppid;
        }

        public String getAsrAppKey() {
            return asrAppKey;
        }

        public void setAsrAppKey(String asrAppKey) {
            this.asrAppKey = asrAppKey;
        }

        public String getAsrSecretKey() {
            return asrSecretKey;
        }

        public void setAsrSecretKey(String asrSecretKey) {
            this.asrSecretKey = asrSecretKey;
        }

        public String getAsrCertificate() {
            return asrCertificate;
        }

        public void setAsrCertificate(String asrCertificate) {
            this.asrCertificate = asrCertificate;
        }

        public HashMap<String, Object> getExtraVoiceParamMap() {
            return extraVoiceParamMap;
        }

        /**
         * Replaces the map reference, so passing null makes getExtraVoiceParamMap return null
         * afterwards.
         */
        public void setExtraVoiceParamMap(HashMap<String, Object> extraVoiceParamMap) {
            this.extraVoiceParamMap = extraVoiceParamMap;
        }

        public HashMap<String, Object> getExtraDuerParamMap() {
            return extraDuerParamMap;
        }

        public void setExtraDuerParamMap(HashMap<String, Object> extraDuerParamMap) {
            this.extraDuerParamMap = extraDuerParamMap;
        }
    }
}
