/*
 * Runs one process-wide speech controller that drives three speech SDK event managers: wake-up
 * ("wp"), recognition ("asr") and contact slot upload ("slot"). A caller first registers a
 * listener through the matching register method, which creates that manager on first use. The
 * start methods then build a JSON parameter set, with credentials from setVoiceId and native data
 * files found through getNativeLibraryDir, and send a start event; results come back only through
 * the registered listeners. The current wake and recognition parameters are stored under separate
 * locks, and writeWakeByte and writeAudioByte read them to decide whether caller-pushed audio is
 * forwarded to the wake or audio input stream. The destroy methods unregister the listener and
 * drop the manager reference, so a later register call creates a new manager.
 */
package com.baidu.duersdk.voice.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.constant.DebugConfig;
import com.baidu.duersdk.message.SendMessageData;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.DebugUtil;
import com.baidu.duersdk.utils.PreferenceUtil;
import com.baidu.duersdk.voice.VoiceAudioManager;
import com.baidu.duersdk.voice.VoiceInterface;
import com.baidu.duersdk.voice.VoiceWakeManager;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import gpt.ExceptionLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 语音工具
 */
public class VoiceRecognitionManager {
    /**
     * Default license location, used when a VoiceParam gives no certificate; startLoadOffline
     * always uses it.
     */
    private static final String VOICE_SERFILE_PATH = "assets://duervoice_license.txt";

    public static final int XIAODU_VOICE_PID = 707;
    /**
     * Works out to 707 + 1 = 708; sent as "pid" for VOICE_DUER recognition and for contact slot
     * upload.
     */
    public static final int XIAODU_VOICEDUER_PID = XIAODU_VOICE_PID + 1;
    /**
     * Works out to 708 + 3 = 711; sent as "pid" for VOICE_INPUT recognition.
     */
    public static final int XIAODU_VOICEINPUT_PID = XIAODU_VOICEDUER_PID + 3;

    public static final boolean isVoiceDebug = false;


    String Tag = "VoiceImpl";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile VoiceRecognitionManager instance = null;

    /**
     * Each manager is created in its register method and cleared in its destroy method; most sends
     * are skipped while it is null.
     */
    private EventManager mWpEventManager;
    private EventManager mVoiceEventManager;
    private EventManager mSlotEventManager;//上传通信录

    /**
     * Guards currentVoiceParam between startVoiceReco/recordEnd and writeAudioByte, so a write
     * never sees a half-switched session.
     */
    private Object mLock = new Object();//语音录音参数锁

    /**
     * Guards currentWakeParam between startWakeUp and writeWakeByte.
     */
    private Object mWakeLock = new Object();//唤醒参数锁
    private VoiceInterface.VoiceParam currentVoiceParam;//当前语音参数
    private VoiceInterface.VoiceParam currentWakeParam;//当前唤醒参数

    /**
     * Event name strings for the speech SDK; of these, this class itself sends only ASR_START,
     * ASR_STOP, ASR_CANCEL, WP_START, WP_STOP and SLOT_START.
     */
    public static final String ASR_ENTER = "asr.enter";//离线引擎启动
    public static final String ASR_EXIT = "asr.exit";//离线引擎启动退出
    public static final String ASR_READY = "asr.ready";//说话开始
    public static final String ASR_BEGIN = "asr.begin";//开始识别
    public static final String ASR_END = "asr.end";//结束识别
    public static final String ASR_PARTIAL = "asr.partial";//临时识别结果
    public static final String WP_ENTER = "wp.enter";//wakesdk启动
    public static final String WP_EXIT = "wp.exit";//wakesdk退出
    public static final String ASR_FINISH = "asr.finish";//完成识别
    public static final String ASR_CANCEL = "asr.cancel";//取消识别
    public static final String ASR_VOLUME = "asr.volume";//音量
    public static final String ASR_START = "asr.start";//开始识别
    public static final String ASR_STOP = "asr.stop";//结束录音
    public static final String WP_DATA = "wp.data";//写入自定义录音数据
    public static final String WP_START = "wp.start";//开始唤醒
    public static final String WP_STOP = "wp.stop";//停止唤醒


    public static final String SLOT_START = "slot.start";
    public static final String SLOT_FINISH = "slot.finish";


    /**
     * Values for startVoiceReco's recoMode; any string other than VOICE_MODE_VAD, null included,
     * is handled as touch mode.
     */
    public static final String VOICE_MODE_TOUCH = "touch";//手动，语音持续时间上传就停止录音
    public static final String VOICE_MODE_VAD = "model-vad";//自动，检测到一段时间的静音就不在录音了
    public static final String WP_END = "wp.end";//wakeSdk 结束录音

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check stops two racing threads from each creating one.
     */
    public static VoiceRecognitionManager getInstance() {
        if (instance == null) {
            synchronized (VoiceRecognitionManager.class) {
                if (instance == null) {
                    instance = new VoiceRecognitionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上传通信录的eventManager监听，初始化
     *
     * @param context
     * @param listenner
     */
    public void registerSlotEventManagerListener(Context context, EventListener listenner) {
        if (mSlotEventManager == null) {
            // Created with the two-argument factory call, unlike the wp and asr managers, which
            // pass an extra true.
            mSlotEventManager = EventManagerFactory.create(context, "slot");
        }
        // Unregister-then-register lets callers repeat this call with the same listener without
        // stacking registrations.
        mSlotEventManager.unregisterListener(listenner);
        mSlotEventManager.registerListener(listenner);
    }

    public void unRegisterSlotEventManagerListener(EventListener listenner) {
        if (mSlotEventManager != null) {
            mSlotEventManager.unregisterListener(listenner);
        }
    }

    /**
     * Sends no stop event; it only detaches the listener and drops the reference, and the next
     * registerSlotEventManagerListener builds a new manager.
     */
    public void destorySlotEventManager(EventListener listenner) {
        unRegisterSlotEventManagerListener(listenner);
        if (mSlotEventManager != null) {
            mSlotEventManager = null;
        }
    }

    public void registerWpEventManagerListener(Context context, EventListener listenner) {
        if (mWpEventManager == null) {
            mWpEventManager = EventManagerFactory.create(context, "wp", true);
        }
        mWpEventManager.unregisterListener(listenner);
        mWpEventManager.registerListener(listenner);
    }

    public void unRegisterWpEventManagerListener(EventListener listenner) {
        if (mWpEventManager != null) {
            mWpEventManager.unregisterListener(listenner);
        }
    }

    public void destoryWpEventManager(EventListener listenner) {
        unRegisterWpEventManagerListener(listenner);
        if (mWpEventManager != null) {
            mWpEventManager = null;
        }
    }

    /**
     * Fills "appcode", APP_KEY and SECRET into whichever of the Map or JSONObject is non-null.
     * startWakeUp passes a Map and startVoiceReco passes a JSONObject. Sources are tried in this
     * order: all three values from voiceParam; otherwise the app manifest meta-data; otherwise the
     * built-in strings. Example: a VoiceParam with an app id and key but an empty secret skips the
     * first source entirely, so the manifest is read.
     */
    private void setVoiceId(Context appContext, final VoiceInterface.VoiceParam voiceParam, Map params, JSONObject params1) {
        if (!TextUtils.isEmpty(voiceParam.getAsrAppid())
                && !TextUtils.isEmpty(voiceParam.getAsrAppKey())
                && !TextUtils.isEmpty(voiceParam.getAsrSecretKey())) {
            if (params != null) {
                params.put("appcode", voiceParam.getAsrAppid());
                params.put(SpeechConstant.APP_KEY, voiceParam.getAsrAppKey());
                params.put(SpeechConstant.SECRET, voiceParam.getAsrSecretKey());
            }
            if (params1 != null) {
                try {
                    params1.put("appcode", voiceParam.getAsrAppid());
                    params1.put(SpeechConstant.APP_KEY, voiceParam.getAsrAppKey());
                    params1.put(SpeechConstant.SECRET, voiceParam.getAsrSecretKey());
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        } else {
            // Defaults that mark the manifest lookup as failed. If the app has no meta-data,
            // metaData is null and the resulting exception is caught here, leaving these values in
            // place.
            int appId = 0;
            String appKey = "";
            String secretKey = "";
            try {
                ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                // Bundle.getInt returns 0 when the key is missing or not stored as an int, which
                // the check below treats as absent.
                appId = applicationInfo.metaData.getInt("com.baidu.speech.APP_ID");
                appKey = applicationInfo.metaData.getString("com.baidu.speech.API_KEY");
                secretKey = applicationInfo.metaData.getString("com.baidu.speech.SECRET_KEY");
            } catch (Exception e) {
                DebugUtil.printStackTrace(Tag);
            }
            // Any one missing manifest value switches all three fields to the built-in strings;
            // sources are never mixed.
            if (appId == 0 || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
                //使用duer内部的
                if (params != null) {
                    params.put("appcode", "YOUR_APP_ID");
                    params.put(SpeechConstant.APP_KEY, "YOUR_API_KEY");
                    params.put(SpeechConstant.SECRET, "YOUR_SECRET_KEY");
                }
                if (params1 != null) {
                    try {
                        params1.put("appcode", "YOUR_APP_ID");
                        params1.put(SpeechConstant.APP_KEY, "YOUR_API_KEY");
                        params1.put(SpeechConstant.SECRET, "YOUR_SECRET_KEY");
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }

            } else {
                if (params != null) {//用应用里面配置的
                    // The int id is turned into a string so both containers hold the same type.
                    params.put("appcode", appId + "");
                    params.put(SpeechConstant.APP_KEY, appKey);
                    params.put(SpeechConstant.SECRET, secretKey);
                }
                if (params1 != null) {//用应用里面配置的
                    try {
                        params1.put("appcode", appId + "");
                        params1.put(SpeechConstant.APP_KEY, appKey);
                        params1.put(SpeechConstant.SECRET, secretKey);
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
            }
        }
    }

    /**
     * 开启唤醒模式
     *
     * @param appContext
     * @param voiceParam
     * @return void
     */
    public void startWakeUp(Context appContext, final VoiceInterface.VoiceParam voiceParam) {
        synchronized (mWakeLock) {
            currentWakeParam = voiceParam;
        }
        //唤醒参数
        Map params = new HashMap();
        // Always 16000, whatever voiceParam.getSampleRate() returns.
        params.put("sample", 16000);
        setVoiceId(appContext, voiceParam, params, null);
        if (!TextUtils.isEmpty(voiceParam.getAsrCertificate())) {
            params.put("license-file-path", voiceParam.getAsrCertificate());
        } else {
            params.put("license-file-path", VOICE_SERFILE_PATH);
        }
        // The native library directory and the fixed file name joined by a slash; see
        // getNativeLibraryDir for which directory that is.
        String libFilePath = String.format("%s/%s", getNativeLibraryDir(appContext), "libbd_easr_s1_merge_normal_20151216.dat.so");
        params.put("wakeup_dat_filepath", libFilePath);
        //添加唤醒词
        if (voiceParam.getWakeupWord() != null && voiceParam.getWakeupWord().length() > 0) {
            // A caller-supplied wake word string is passed through unchanged. Without one, a JSON
            // array of two built-in phrases is sent instead.
            params.put("words", voiceParam.getWakeupWord());
        } else {
            String wakeupwords = "小度小度";
            JSONArray wakeupwordsarray = new JSONArray();
            wakeupwordsarray.put(wakeupwords);
            wakeupwordsarray.put("小度你好");
            params.put("words", wakeupwordsarray);
        }
        // In WAKEBYTESTREAM mode, infile names VoiceWakeManager's stream factory, which is where
        // writeWakeByte pushes bytes; otherwise it names the microphone source.
        if (voiceParam != null && voiceParam.getWakemode() == VoiceInterface.WAKEMODE.WAKEBYTESTREAM) {
            //写一波声音
            params.put("infile", "#com.baidu.duersdk.voice.VoiceWakeManager.createWakeInputStream()");
        } else {
            //sdk本身录音
            params.put("infile", "#com.baidu.duersdk.voice.VoiceAudioManager.getMic()");
        }


        if (voiceParam.getExtraVoiceParamMap() != null && voiceParam.getExtraVoiceParamMap().size() > 0) {
            // Applied after every built-in key, so an extra named "words", "sample" or "infile"
            // replaces the value set above.
            params.putAll(voiceParam.getExtraVoiceParamMap());
        }
        //日志里不打印密钥
        JSONObject logParams = new JSONObject(params);
        logParams.remove(SpeechConstant.SECRET);
        AppLogger.w(Tag, "wake_up_params:" + logParams.toString());
        if (mWpEventManager != null) {
            // WP_STOP before WP_START ends any running wake session so that the new parameters
            // take effect. With no wp manager, nothing is sent, but currentWakeParam stays set.
            mWpEventManager.send(WP_STOP, null, null, 0, 0); //关闭唤醒监听
            mWpEventManager.send(WP_START, new JSONObject(params).toString(), null, 0, 0);//开始唤醒监听
        }
    }

    /**
     * 停止wkAPI
     */
    public void stopWakeUp() {
        if (mWpEventManager != null) {
            // Does not clear currentWakeParam, so in stream mode writeWakeByte keeps forwarding
            // bytes after the stop.
            mWpEventManager.send(WP_STOP, null, null, 0, 0); //关闭唤醒监听
        }
    }

    /**
     * 启动通信录上传
     *
     */
    public void contactsSlotStart(String wordString) {
        // Sends wordString unchanged as "words", with pid 708 and the device CUID as uid. Without
        // a slot manager the JSON is still built and logged but not sent. Exceptions, such as one
        // from getSdkConfig, are logged and not rethrown.
        try {
            JSONObject json = new JSONObject();
            json.put("name", "contacts");
            json.put("words", wordString);
            json.put("pid", XIAODU_VOICEDUER_PID);
            json.put("uid", DuerSDKImpl.getSdkConfig().getCUID());
            //server
            json.put("decoder-server-fun.contact", true);
            AppLogger.w("VoiceRecognitionManager", "上传通讯录：" + json.toString());
            AppLogger.w("demo", "uid:" + DuerSDKImpl.getSdkConfig().getCUID());
            if (mSlotEventManager != null) {
                mSlotEventManager.send(SLOT_START, json.toString(), null, 0, 0);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 注册语音监听
     *
     * @param appContext
     */
    public void registerEventManagerListener(Context appContext, EventListener listenner) {
        if (mVoiceEventManager == null) {
            // Created with the extra true flag, like the wp manager.
            mVoiceEventManager = EventManagerFactory.create(appContext, "asr", true);
        }
        mVoiceEventManager.unregisterListener(listenner);
        mVoiceEventManager.registerListener(listenner);
    }

    /**
     * 注销语音监听
     *
     * @param
     */
    public void unRegisterEventManagerListener(EventListener listenner) {
        if (mVoiceEventManager != null) {
            mVoiceEventManager.unregisterListener(listenner);
        }
    }

    /**
     * 取消识别
     */
    public void cancelVoiceReco() {
        if (mVoiceEventManager != null) {
            // Sends an empty JSON object ("{}") as the parameter; currentVoiceParam is left as is,
            // and only recordEnd clears it.
            mVoiceEventManager.send(ASR_CANCEL, (new JSONObject()).toString(), null, 0, 0);
        }
    }


    /**
     * 注销语音监听+销毁实例
     *
     * @param
     */
    public void destoryEventManager(EventListener listenner) {
        // Like the other destroy methods, this only detaches and drops the reference; the next
        // registerEventManagerListener creates a new asr manager.
        unRegisterEventManagerListener(listenner);
        if (mVoiceEventManager != null) {
            mVoiceEventManager = null;
        }
    }

    /**
     * 录音结束
     */
    public void recordEnd() {
        synchronized (mLock) {
            // After this, writeAudioByte returns false until the next startVoiceReco.
            currentVoiceParam = null;
        }
    }

    /**
     * Returns the param from the most recent startVoiceReco, or null before the first call and
     * after recordEnd.
     */
    public VoiceInterface.VoiceParam getCurrentVoiceParam() {
        return currentVoiceParam;
    }


    /**
     * 写入数据到录音输入流
     *
     * @param data
     */
    public boolean writeAudioByte(byte[] data, int start, int end) {
        // True only when the current session uses INPUTBYTESTREAM and VoiceAudioManager.writeBytes
        // reports success. It is false with no session, in any other input mode, or when
        // writeBytes throws. The write runs while holding mLock, so recordEnd waits for a write in
        // progress.
        boolean result = false;
        synchronized (mLock) {
            if (currentVoiceParam != null && currentVoiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTBYTESTREAM) {
                try {
                    result = VoiceAudioManager.getInstance().writeBytes(data, start, end);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }
        return result;
    }

    public boolean writeWakeByte(byte[] data, int start, int end) {
        // Same pattern as writeAudioByte, but for the wake stream; bytes are forwarded only in
        // WAKEBYTESTREAM mode.
        boolean result = false;
        synchronized (mWakeLock) {
            if (currentWakeParam != null) {
                long starwrite = System.currentTimeMillis();
                if (currentWakeParam.getWakemode() == VoiceInterface.WAKEMODE.WAKEBYTESTREAM) {
                    try {
                        result = VoiceWakeManager.getInstance().writeBytes(data, start, end);
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
                // The timing is logged whenever a wake param is set, even in microphone mode where
                // nothing was written.
                AppLogger.w("WakPcm", "DuerInputStream-read[] write time：" + (System.currentTimeMillis() - starwrite));
            }
        }
        return result;
    }

    /**
     * 开始语音识别
     *
     * @param appContext
     * @param recoMode   手动是touch，自动是model-vad
     */
    public void startVoiceReco(Context appContext, String recoMode, String keyword, VoiceInterface.VoiceParam voiceParam) {
        // Builds one JSON request in order: credentials, fixed server fields, keyword, sample
        // rate, VAD mode and input source. Next comes a branch on network mode or result mode,
        // then the debug URL override, caller extras and log level; ASR_START is sent last. Every
        // exception lands in the outer catch, which skips ASR_START but leaves currentVoiceParam
        // set.
        try {
            synchronized (mLock) {
                currentVoiceParam = voiceParam;
            }
            //语音
            JSONObject json = new JSONObject();
            setVoiceId(appContext, voiceParam, null, json);
            json.put("decoder-server.app", "com.baidu.robot"); //设置app字段
            json.put("decoder-server.uid", DuerSDKImpl.getSdkConfig().getCUID());
            json.put("decoder-server-fun.contact", true);  // 是否获取联系人slot数据
            json.put("auth", false);
            json.put("contact", true); // 是否获取联系人slot数据

            if (!TextUtils.isEmpty(keyword)) {//接入方识别就设置这个
                json.put("keyword", keyword);
            }
            // A non-default rate is written out, e.g. 8000 gives "sample":8000; a rate of 16000 is
            // left out.
            if (voiceParam.getSampleRate() != 16000) {//识别采样率不是16000的就设置一下
                json.put("sample", voiceParam.getSampleRate());
            }
            // VAD mode: a keyword also adds a 1300 ms end-point timeout. Touch mode, used for
            // every other recoMode, sets early-return to false.
            if (VOICE_MODE_VAD.equals(recoMode)) {   // 基于VAD的自动识别
                if (!TextUtils.isEmpty(keyword)) {//接入方识别就设置这个
                    json.put("vad.endpoint-timeout", 1300);//说完话等多少毫秒没报文就结束识别
                }
                json.put("vad", "model-vad");  // model-vad是自动
                json.put("decoder-server-fun.early-return", true);  // 中间识别结果是全量，默认是增量
            } else {
                json.put("vad", "touch");  // touch是手动
                json.put("decoder-server-fun.early-return", false);  // 中间识别结果是增量
            }
            if (voiceParam != null) {
                // Picks the audio source. File mode needs a non-empty path and byte mode a
                // non-null array; if either is missing, no infile is set and setInputModeType is
                // not called. Microphone and file modes reset the input mode type to -1.
                if (voiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTMIC) {
                    //当前录音模式，手机录音
                    json.put("infile", "#com.baidu.duersdk.voice.VoiceAudioManager.getMic()");
                    VoiceAudioManager.getInstance().setInputModeType(-1);
                } else if (voiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTFILE && !TextUtils.isEmpty(voiceParam.getAudioInputFilePath())) {
                    //音频通过文件传递
                    json.put("infile", voiceParam.getAudioInputFilePath());
                    VoiceAudioManager.getInstance().setInputModeType(-1);
                } else if (voiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTBYTE && null != voiceParam.getAudioInputByteArray()) {
                    //直接byte作为数据直接灌入
                    VoiceAudioManager.getInstance().setInputModeType(VoiceAudioManager.INPUT_MODE_BYTE);
                    VoiceAudioManager.getInstance().setAudioByte(voiceParam.getAudioInputByteArray());
                    json.put("infile", "#com.baidu.duersdk.voice.VoiceAudioManager.createAudioInputStream()");
                } else if (voiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTBYTESTREAM) {
                    VoiceAudioManager.getInstance().setInputModeType(VoiceAudioManager.INPUT_MODE_PIPOUTSTREM);
                    //使用byte流直接做输入流
                    json.put("infile", "#com.baidu.duersdk.voice.VoiceAudioManager.createAudioInputStream()");
                }
            }

            // The offline check comes before the result-mode checks, so an offline request ignores
            // VoiceResultMode. It sends ASR_LOAD_ENGINE here, and ASR_START at the end of the
            // method.
            if (voiceParam != null && voiceParam.getNetworkMode() == VoiceInterface.NETWORKMODE.NETWORKMODE_OFFLINE) {
                //离线语音参数
                JSONObject sloatobject = new JSONObject();
                if (voiceParam.getOfflineIntent() != null && voiceParam.getOfflineIntent().getExtras() != null) {
                    String slotdata = voiceParam.getOfflineIntent().getExtras().getString("slot-data");
                    if (!TextUtils.isEmpty(slotdata)) {
                        sloatobject = new JSONObject(slotdata);
                        json.put("slot-data", sloatobject.toString());
                    }
                }
                // Sets slot-data again, so the final value is either the extra re-serialized
                // through JSONObject or "{}". Invalid slot JSON throws at the parse above and
                // aborts the whole request.
                json.put("slot-data", sloatobject.toString());
                //设置自定义证书位置
                if (!TextUtils.isEmpty(voiceParam.getAsrCertificate())) {
                    json.put("license-file-path", voiceParam.getAsrCertificate());
                } else {
                    json.put("license-file-path", VOICE_SERFILE_PATH);
                }
                String activeoffilegrammar = String.format("%s/%s", getNativeLibraryDir(appContext), "libbaidu_asr_offline_grammar.dat.so");
                // An intent "grammar" extra, if non-empty, takes precedence over the grammar file
                // in the native library directory.
                String dataPathString = (voiceParam.getOfflineIntent() != null && !TextUtils.isEmpty(voiceParam.getOfflineIntent().getStringExtra("grammar"))) ? voiceParam.getOfflineIntent().getStringExtra("grammar") : activeoffilegrammar;
                json.put("grammar", dataPathString);
                // decoder 1 here versus 0 in the online branches; the literal pid 708 equals
                // XIAODU_VOICEDUER_PID.
                json.put("decoder", 1);
                json.put("pid", 708);
                json.put("nlu", "enable");
                if (mVoiceEventManager != null) {
                    mVoiceEventManager.send(SpeechConstant.ASR_LOAD_ENGINE, json.toString(), null, 0, 0);
                }
            } else if (voiceParam.getVoiceResultMode() == VoiceInterface.VOICERESULTMODE.VOICE_ONLY) {
                //仅获取语音识别文字
                json.put("pid", XIAODU_VOICE_PID); //您申请的 app 对应请求服务类型的 pid
                json.put("key", "com.baidu.duer");
                json.put("decoder", 0);
                if (!TextUtils.isEmpty(voiceParam.getVoiceSdkServerUrl())) {
                    json.put("url", voiceParam.getVoiceSdkServerUrl());
                } else {                                                    //设置语音ASRURL
                    json.put("url", "http://vse.baidu.com/v2");
                }
            } else if (voiceParam.getVoiceResultMode() == VoiceInterface.VOICERESULTMODE.VOICE_DUER) {
                if (!TextUtils.isEmpty(voiceParam.getVoiceSdkServerUrl())) {
                    json.put("url", voiceParam.getVoiceSdkServerUrl());
                } else {                                                    //设置语音ASRURL
                    json.put("url", "http://vse.baidu.com/v2");
                }
                json.put("key", "com.baidu.robot");
                json.put("pid", XIAODU_VOICEDUER_PID); //您申请的 app 对应请求服务类型的 pid
                json.put("decoder", 0);
                json.put("dec-type", 1);
                SendMessageData sendMessageData = new SendMessageData();
                sendMessageData.setQuery("");
                sendMessageData.setQueryType("0");
                sendMessageData.setSpeechId("");
                sendMessageData.setAisSwitch(1);
                sendMessageData.setExtraParamMap(voiceParam.getExtraDuerParamMap());
                //sdk debug 配置
                if (!TextUtils.isEmpty(DebugConfig.getInstance().getDebugWsUrl())) {
                    // With a debug WebSocket URL configured, the two debug entries go into
                    // voiceParam's own extra map, which changes the caller's object. If that map
                    // is null, a new map with only the debug entries is set on sendMessageData.
                    if (voiceParam.getExtraDuerParamMap() != null) {
                        voiceParam.getExtraDuerParamMap().put("debug_ws_url", DebugConfig.getInstance().getDebugWsUrl());
                        voiceParam.getExtraDuerParamMap().put("debug_token", DebugConfig.getInstance().getDebugToken());
                    } else {
                        Map<String, Object> debugMap = new HashMap<>();
                        debugMap.put("debug_ws_url", DebugConfig.getInstance().getDebugWsUrl());
                        debugMap.put("debug_token", DebugConfig.getInstance().getDebugToken());
                        sendMessageData.setExtraParamMap(debugMap);
                    }
                }
                String pam = DuerSDKImpl.getMessage().createMessage(sendMessageData).getBubble_raw_data();
                // Merges the caller's extra JSON string into pam. If either string fails to parse,
                // the outer catch logs it and pam keeps the unmerged message.
                if (!TextUtils.isEmpty(voiceParam.getExtraParam())) {
                    try {
                        JSONObject oldJson = new JSONObject(pam);
                        JSONObject extraJson = new JSONObject(voiceParam.getExtraParam());
                        // Only String, Double, Long, Integer and Boolean values are copied over the
                        // message JSON; values of any other type are dropped. Keys that already
                        // exist in pam are overwritten.
                        for (Iterator<String> iterator = extraJson.keys(); iterator.hasNext(); ) {
                            String key = iterator.next();
                            Object val = extraJson.opt(key);
                            if (val == null) continue;
                            else if (val instanceof String) {
                                oldJson.put(key, String.valueOf(val));
                            } else if (val instanceof Double) {
                                oldJson.put(key, ((Double) val).doubleValue());
                            } else if (val instanceof Long) {
                                oldJson.put(key, ((Long) val).longValue());
                            } else if (val instanceof Integer) {
                                oldJson.put(key, ((Integer) val).intValue());
                            } else if (val instanceof Boolean) {
                                oldJson.put(key, ((Boolean) val).booleanValue());
                            }
                        }

                        // When "location_system" is non-empty, the location is stored in
                        // preferences as a string plus two floats; these keys were also copied
                        // into pam above. optDouble gives NaN for a missing coordinate, so NaN is
                        // stored. Example:
                        // {"location_system":"wgs84","longitude":116.4,"latitude":39.9} saves
                        // "wgs84", 116.4f and 39.9f.
                        try {
                            String locationSystemType = extraJson.optString("location_system");
                            if (!TextUtils.isEmpty(locationSystemType)) {
                                double longitude = extraJson.optDouble("longitude");
                                double latitude = extraJson.optDouble("latitude");
                                String systemKey = "com.baidu.duersdk.location.NullLocationImpl.systemtype";
                                String longitudeKey = "com.baidu.duersdk.location.NullLocationImpl.longitude";
                                String latitudeKey = "com.baidu.duersdk.location.NullLocationImpl.latitude";
                                PreferenceUtil.saveString(appContext, systemKey, locationSystemType);
                                PreferenceUtil.saveFloat(appContext, longitudeKey, (float) longitude);
                                PreferenceUtil.saveFloat(appContext, latitudeKey, (float) latitude);
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                        // Reached only after the merge succeeds; any earlier exception leaves pam
                        // unmerged.
                        pam = oldJson.toString();
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
                json.put("decoder-server.pam", pam);
            } else if (voiceParam.getVoiceResultMode() == VoiceInterface.VOICERESULTMODE.VOICE_INPUT) {
                if (!TextUtils.isEmpty(voiceParam.getVoiceSdkServerUrl())) {
                    json.put("url", voiceParam.getVoiceSdkServerUrl());
                } else {                                                    //设置语音ASRURL
                    json.put("url", "http://vse.baidu.com/v2");
                }
                json.put("key", "com.baidu.dumi_input"); //通用输入法
                json.put("pid", XIAODU_VOICEINPUT_PID); //您申请的 app 对应请求服务类型的 pid 通用输入法模型，可在服务端配置
                json.put("decoder", 0);
                json.put("dec-type", 1);
            }


            // A configured debug voice server URL replaces any url set by the branches above, and
            // also adds one to offline requests.
            if (!TextUtils.isEmpty(DebugConfig.getInstance().getVoiceServerUrl())) {
                json.put("url", DebugConfig.getInstance().getVoiceServerUrl());
            }
            json.put("log_level", 6);
            //扩展的参数配置
            if (voiceParam.getExtraVoiceParamMap() != null && voiceParam.getExtraVoiceParamMap().size() > 0) {
                Set<Map.Entry<String, Object>> entrySet = voiceParam.getExtraVoiceParamMap().entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> item = iterator.next();
                    String key = item.getKey();
                    Object val = item.getValue();
                    if (TextUtils.isEmpty(key) || val == null) continue;
                    if (val instanceof String) {
                        json.put(key, (String) val);
                    } else if (val instanceof Integer) {
                        json.put(key, (int) val);
                    } else if (val instanceof Float) {
                        json.put(key, (float) val);
                    }
                }
            }
            // Written again after the extras, so the request always carries log_level 6 even if an
            // extra set a different value.
            json.put("log_level", 6);
            //日志里不打印密钥
            JSONObject logJson = new JSONObject(json.toString());
            logJson.remove(SpeechConstant.SECRET);
            Log.e("VoiceImpl", "startVoiceReco：" + logJson.toString() + " " + System.currentTimeMillis());
            //开始录制语音
            if (mVoiceEventManager != null) {
                AppLogger.w("VoiceImpl", "start invoke voice sdk ：" + System.currentTimeMillis());
                mVoiceEventManager.send(ASR_START, json.toString(), null, 0, 0);
            }
            AppLogger.w("VoiceImpl", "startVoiceReco-调用api完毕： " + System.currentTimeMillis());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * touchtalk 通知点击结束
     */
    public void speakTouchFinish() {
        if (mVoiceEventManager != null) {
            JSONObject json = new JSONObject();
            mVoiceEventManager.send(ASR_STOP, json.toString(), null, 0, 0); //发送停止事件
        }
    }


    /**
     * Offline mode only: loads the engine with the default license, the native-library grammar
     * file and the given slot data. decoder is 1 and no credentials are added. Any exception, from
     * a null local_slot or a null asr manager, is logged, and the "install offline engine" log
     * line is then skipped. In other modes nothing is sent, but that line is still logged.
     */
    public void startLoadOffline(final Context context, VoiceInterface.NETWORKMODE local_networkmode, JSONObject local_slot) {
        try {
            if (VoiceInterface.NETWORKMODE.NETWORKMODE_OFFLINE == local_networkmode) {
                JSONObject json = new JSONObject();
                if (!TextUtils.isEmpty(VOICE_SERFILE_PATH)) {
                    json.put("license-file-path", VOICE_SERFILE_PATH);
                }
                String activeoffilegrammar = String.format("%s/%s", getNativeLibraryDir(context), "libbaidu_asr_offline_grammar.dat.so");
                if (!TextUtils.isEmpty(activeoffilegrammar)) {
                    json.put("grammar", activeoffilegrammar);
                }
                json.put("slot-data", local_slot.toString());
                json.put("decoder", 1);
                mVoiceEventManager.send(SpeechConstant.ASR_LOAD_ENGINE, json.toString(), null, 0, 0);
            }
            AppLogger.w(Tag, "install offline engine");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void uninstallLoadOffline(VoiceInterface.NETWORKMODE local_networkmode) {
        // Logged in every mode; the unload is sent only in offline mode with an asr manager
        // present.
        AppLogger.w(Tag, "uninstall offline engine");
        if (VoiceInterface.NETWORKMODE.NETWORKMODE_OFFLINE == local_networkmode) {
            if (mVoiceEventManager != null) {
                mVoiceEventManager.send(SpeechConstant.ASR_UNLOAD_ENGINE, (new JSONObject()).toString(), null, 0, 0);
            }
        }
    }

    /**
     * 拿到包名下的lib位置
     *
     * @param context
     * @return
     */
    private String getNativeLibraryDir(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int FLAG_SYSTEM_XPOSED = 0x80;
        int FLAG_SYSTEM = ApplicationInfo.FLAG_SYSTEM;
        if (((applicationInfo.flags & FLAG_SYSTEM) == 0) &&
                ((applicationInfo.flags & FLAG_SYSTEM_XPOSED) == 0)) {
            return applicationInfo.nativeLibraryDir;
        }
        return "/system/lib";
    }
}
