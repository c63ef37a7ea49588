/*
 * Bridges a speech engine's event stream into the SDK's voice callbacks, alongside pass-through
 * helpers for wake-up, offline engine reloading and external PCM input. startRecognition stores
 * the caller's listener and registers one inner listener with VoiceRecognitionManager, which then
 * receives named events such as asr.begin, asr.partial and asr.finish. asr.begin clears the shared
 * text buffers and the DuerResult. asr.partial fills them from recognized text and from binary
 * "dumi" packets. asr.finish turns what was collected into one FINISH or ERROR VoiceResult, may
 * send a confirm message, and uploads timing statistics gathered in logInfo across the whole
 * session.
 */
package com.baidu.duersdk.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.datas.DuerMessage;
import com.baidu.duersdk.message.ISendMessageFinishListener;
import com.baidu.duersdk.message.SendMessageData;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.voice.manager.VoiceRecognitionManager;
import com.baidu.duersdk.voice.statistics.LogInfoT112;
import com.baidu.duersdk.voice.statistics.VoiceStatisticsUtil;
import com.baidu.speech.EventListener;

import gpt.ExceptionLogger;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceImpl implements VoiceInterface {
    private static final String TAG = "VoiceImpl";
    private static final String TAG_PCM = "Pcm";
    private static final String TAG_TIME = "VoiceImpl2";
    /**
     * Created once, either by startRecognition or by reloadOfflineEngine, and registered with the
     * recognition manager; destory releases it and sets it to null, so the next start registers a
     * fresh one.
     */
    private WebViewAsrEventManagerListener mEventManagerListener;
    /**
     * Receives every VoiceResult. When it is null, the event handler still resets and fills its
     * buffers but sends no callbacks, and in asr.finish it also skips the confirm message and the
     * 112 statistics upload.
     */
    private IVoiceEventListener eventStartListener;
    /**
     * The caller's wake-up listener. The wrapper in the next field reads it at event time, so
     * setting it to null stops forwarding even while the wrapper is still registered.
     */
    private IWakeUpEventListener wakeUpEventListener;
    private EventListener speechWakeUpEventListener;
    /**
     * Created at the first asr.begin and cleared at later ones; it stores each parsed dumi JSON
     * message by its idx, plus the confirm indices that asr.finish compares.
     */
    private DuerResult duerResult;

    /**
     * Timing for a single recognition, filled in by several events and read by uploadLog112; it is
     * reset by startRecognition, cancelRecognition and recognitionFinish.
     */
    private final LogInfoT112 logInfo = new LogInfoT112();
    /**
     * Set from startRecognition, which replaces a null argument with a default, so this field
     * stays non-null. The asr.partial branches read the mode from VoiceRecognitionManager's
     * current param instead of this field.
     */
    private VoiceParam curVoiceParam = new VoiceParam();

    /**
     * Holds the decoded text of one dumi message, and only between its terminator packet and a
     * successful JSON parse.
     */
    private StringBuffer partialDuerResultBuffer = new StringBuffer();
    /**
     * Collects final_result text over one utterance; asr.finish uses it as the spoken text.
     */
    private StringBuffer partialVoiceResultBuffer = new StringBuffer();
    /**
     * Collects raw payload bytes from consecutive dumi packets until a 12-byte terminator packet
     * arrives.
     */
    private final ByteArrayOutputStream partialDuerResultBytes = new ByteArrayOutputStream();

    /**
     * Used only to number the timing log lines of dumi packets; startRecognition resets it to
     * zero.
     */
    private int isLogDumiTimeIndex = 0;

    /**
     * The context is ignored; all state comes from the field initializers.
     */
    public VoiceImpl(Context context) {
    }

    /**
     * Builds and uploads a log-112 record for a finished recognition, using the timestamps
     * collected in logInfo and the logid taken from the duer result JSON.
     */
    private void uploadLog112(String sn, VoiceResult result) {
        try {
            // The end times are set to now, so the durations below also include the time the
            // FINISH callback took, because this method runs after it.
            logInfo.setSpeechEndTime(System.currentTimeMillis());
            logInfo.setSpeechId(sn);
            logInfo.setMsgEndTime(System.currentTimeMillis());
            JSONObject data = new JSONObject();
            // Cleared first so that when the duer result carries no logid, a logid from an earlier
            // recognition is not sent again.
            logInfo.setMesgLogId("");
            data.put("recog_type", "2");
            // recog_type defaults to "2" and becomes "1" only for VOICE_ONLY; VOICE_INPUT keeps
            // "2".
            if (this.curVoiceParam != null) {
                if (this.curVoiceParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_DUER) {
                    data.put("recog_type", "2");
                } else if (this.curVoiceParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_ONLY) {
                    data.put("recog_type", "1");
                }
            }

            // optString returns an empty string rather than null for a missing key, so the null
            // check always passes and a missing logid ends up as an empty mesglogid.
            if (!TextUtils.isEmpty(result.getDuerResult())) {
                JSONObject duerJson = new JSONObject(result.getDuerResult());
                if (duerJson != null && duerJson.optString("logid") != null) {
                    logInfo.setMesgLogId(duerJson.optString("logid"));
                }
            }

            data.put("mesglogid", logInfo.getMesgLogId());
            data.put("speechid", logInfo.getSpeechId());

            // speechStartTime is stamped at asr.end. For example, asr.end at 1000 and an upload at
            // 1800 give speechalltime 800; if either time is unset, the value is 0.
            if (logInfo.getSpeechEndTime() != 0 && logInfo.getSpeechStartTime() != 0) {
                data.put("speechalltime", logInfo.getSpeechEndTime() - logInfo.getSpeechStartTime());
            } else {
                data.put("speechalltime", 0);

            }
            // Measures from the first final_result to asr.end, so it is negative when final_result
            // arrived earlier; it is 0 if either stamp is missing.
            if (logInfo.getSpeechPatialFinalTime() != 0 && logInfo.getSpeechStartTime() != 0) {
                data.put("speechtime", logInfo.getSpeechPatialFinalTime() - logInfo.getSpeechStartTime());
            } else {
                data.put("speechtime", 0);
            }
            // msgStartTime is stamped at the first final_result and msgEndTime just above, so
            // mesgtime runs from that first final text to the upload.
            if (logInfo.getMsgStartTime() !=0 && logInfo.getMsgEndTime() != 0) {
                data.put("mesgtime", logInfo.getMsgEndTime() - logInfo.getMsgStartTime());
            } else {
                data.put("mesgtime", 0);
            }

            VoiceStatisticsUtil.uploadLog112(DuerSDKImpl.getInstance().getmContext(), data);

        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * An inner (non-static) class, so it reads and mutates the enclosing instance's buffers and
     * listeners. The event name is checked against each case with separate ifs, and each event
     * matches at most one of them.
     */
    public class WebViewAsrEventManagerListener implements EventListener {

        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            // A fresh result for each event; fields that a branch does not set keep VoiceResult's
            // defaults.
            VoiceResult voiceResult = new VoiceResult();
            AppLogger.w(TAG, "event ：" + name);
            AppLogger.w(TAG, "params ：" + params);

            if ("asr.ready".equals(name)) {
                AppLogger.w(TAG, "start " + System.currentTimeMillis());
                AppLogger.w(TAG_TIME, "ASR_READY:" + System.currentTimeMillis());
                // 引擎就绪，可以说话，一般在收到此事件后通过UI通知用户可以说话了

                if (eventStartListener != null) {
                    // READY is reported with empty text, empty speech id and zero volume.
                    voiceResult.setErrorCode(0);
                    voiceResult.setSpeakText("");
                    voiceResult.setSpeechId("");
                    voiceResult.setStatus(VoiceState.READY);
                    voiceResult.setVolume(0);
                    eventStartListener.onVoiceEvent(voiceResult);
                }

            }
            // Start of speech: every per-utterance accumulator is emptied here, so chunks or text
            // from a previous utterance cannot merge into this one. The null checks recreate any
            // buffer that is missing.
            if ("asr.begin".equals(name)) {
                // 检测到用户的已经开始说话
                AppLogger.w(TAG_TIME, "ASR_BEGIN:" + System.currentTimeMillis());
                if (partialDuerResultBuffer == null) {
                    partialDuerResultBuffer = new StringBuffer();
                } else {
                    partialDuerResultBuffer.delete(0, partialDuerResultBuffer.length());
                }
                // This stream is final and built in the initializer, so it only needs a reset.
                partialDuerResultBytes.reset();
                if (partialVoiceResultBuffer == null) {
                    partialVoiceResultBuffer = new StringBuffer();
                } else {
                    partialVoiceResultBuffer.delete(0, partialVoiceResultBuffer.length());
                }

                if (duerResult == null) {
                    duerResult = new DuerResult();
                } else {
                    duerResult.clearData();
                }

                AppLogger.w(TAG, "speaking");

                if (eventStartListener != null) {
                    voiceResult.setErrorCode(0);
                    voiceResult.setSpeakText("");
                    voiceResult.setSpeechId("");
                    voiceResult.setStatus(VoiceState.BEGIN);
                    voiceResult.setVolume(0);
                    eventStartListener.onVoiceEvent(voiceResult);
                }
            }
            // End of speech: REC_END is reported, and the time is stored as logInfo's speech
            // start, which uploadLog112 later subtracts from.
            if ("asr.end".equals(name)) {
                AppLogger.w(TAG_TIME, "ASR_END:" + System.currentTimeMillis());
                // 检测到用户已经停止说话
                AppLogger.w(TAG, "recognition");
                voiceResult.setErrorCode(0);
                voiceResult.setSpeakText("");
                voiceResult.setSpeechId("");
                voiceResult.setStatus(VoiceState.REC_END);
                voiceResult.setVolume(0);
                if (eventStartListener != null) {
                    eventStartListener.onVoiceEvent(voiceResult);
                }
                logInfo.setSpeechStartTime(System.currentTimeMillis());

            }
            // The volume comes from the "volume-percent" key. If params fail to parse, the volume
            // stays 0 and the VOLUME event is still sent.
            if ("asr.volume".equals(name)) {
                // 音频数据音量变化回调
                int volume = 0;
                try {
                    JSONObject voice = new JSONObject(params);
                    volume = voice.optInt("volume-percent");
                    AppLogger.w(TAG_TIME, "ASR_VOLUME:" + volume + " " + System.currentTimeMillis());
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }

                if (eventStartListener != null) {
                    voiceResult.setErrorCode(0);
                    voiceResult.setSpeakText("");
                    voiceResult.setSpeechId("");
                    voiceResult.setStatus(VoiceState.VOLUME);
                    voiceResult.setVolume(volume);
                    eventStartListener.onVoiceEvent(voiceResult);
                }
            }
            // Partial output takes one of three paths by result_type: third_result with binary
            // data carries dumi packets, final_result carries settled text, and anything else is
            // intermediate text.
            if ("asr.partial".equals(name)) { // 录音过程中的输出
                AppLogger.w(TAG, "partial:" + params + " data:" + data);
                // json stays null when params cannot be parsed, so the first two branches are
                // skipped and the else branch runs.
                JSONObject json = null;
                try {
                    json = new JSONObject(params);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
                if ((data != null) && (json != null)
                        && ((json.optString("result_type") != null)
                        && (json.optString("result_type").equals("third_result")))) {

                            try {
                                // Reads bytes 0 to 3 as a little-endian 32-bit length; the masks
                                // and the unsigned shift stop sign extension. For example, 0x2C
                                // 0x01 0x00 0x00 gives 0x12C = 300. The value is only logged,
                                // never used to slice the data.
                                int formatNum1 = (data[0]) & 0xFF;
                                int formatNum2 = (data[1] << 8) & 0xFF00;
                                int formatNum3 = (data[2] << 24) >>> 8;
                                int formatNum4 = (data[3] << 24);

                                int datalength = formatNum1 | formatNum2 | formatNum3 | formatNum4;

                                // Bytes 4 to 11 are an 8-byte header, decoded with the platform
                                // charset. Data shorter than 12 bytes throws here and is caught by
                                // the outer catch.
                                byte[] describeHead = new byte[8];
                                System.arraycopy(data, 4, describeHead, 0, 8);
                                String text = new String(describeHead);

                                if (AppLogger
                                        .getDEBUG()) {
                                    AppLogger
                                            .w(TAG, "datalength:" + datalength + " " + text + " all data len:" + data.length);
                                    // In debug builds, the 12 header bytes are dumped for
                                    // inspection.
                                    byte[] forLogData = new byte[12];
                                    System.arraycopy(data, 0, forLogData, 0, 12);
                                    AppLogger.logByte(TAG, forLogData);
                                }
                                // A dumi packet with a payload: everything after the 12 header
                                // bytes is appended to the byte stream, so one message can span
                                // several packets.
                                if ((text != null) && (text.contains("dumi")) && (data.length > 12)) {
                                    AppLogger.w(TAG_TIME, "ASR_DUMI_RESULT" + (isLogDumiTimeIndex++) + ": " + System.currentTimeMillis());
                                    byte[] realDuerResult = new byte[data.length - 12];
                                    System.arraycopy(data, 12, realDuerResult, 0, realDuerResult.length);
                                    partialDuerResultBytes.write(realDuerResult, 0, realDuerResult.length);
                                    AppLogger.w(TAG, "data:" + datalength + " " + text + " " + String.valueOf(partialDuerResultBuffer));
                                } else if ((text != null) && (text.contains("dumi")) && (data.length == 12)) {
                                    try {
                                        // The collected bytes are decoded in one step rather than
                                        // per packet, so a multibyte character split across two
                                        // packets still decodes correctly.
                                        partialDuerResultBuffer.append(new String(partialDuerResultBytes.toByteArray()));
                                        // The stream is reset before parsing, so a JSON failure
                                        // does not carry these bytes into the next message.
                                        partialDuerResultBytes.reset();
                                        JSONObject duerReJson = new JSONObject(partialDuerResultBuffer.toString());
                                        // A message without idx is stored under -1.
                                        Integer idx = -1;
                                        if (duerReJson.has("idx")) {
                                            idx = duerReJson.optInt("idx");
                                        }
                                        duerResult.addDuerResult(idx, partialDuerResultBuffer.toString());
                                        // When confirm_idx is present, both it and the idx of the
                                        // message that carried it are kept; asr.finish compares
                                        // the two to decide whether to send a confirm.
                                        if (duerReJson.has("confirm_idx")) {
                                            duerResult.setComfirmIdx(duerReJson.optInt("confirm_idx"));
                                            duerResult.setCofirmCurIdx(duerReJson.optInt("idx"));
                                        }
                                        // Reached only after a successful parse; after a parse
                                        // failure the text stays here and the next terminator
                                        // appends to it.
                                        partialDuerResultBuffer.delete(0, partialDuerResultBuffer.length());
                                    } catch (Exception e) {
                                        ExceptionLogger.log(e);
                                    }
                                }

                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }

                        } else if ((json!=null)
                    && ((json.optString("result_type") != null)
                        && (json.optString("result_type").equals("final_result")))) {
                                // 部分识别结果

                    if (logInfo.getSpeechPatialFinalTime() == 0) {
                        // Both stamps are set only while still zero, so they record the first
                        // final_result of the session until logInfo is reset.
                        logInfo.setSpeechPatialFinalTime(System.currentTimeMillis());
                    }
                    if (logInfo.getMsgStartTime() == 0) {
                        logInfo.setMsgStartTime(System.currentTimeMillis());
                    }

                    // The callback fields are filled only when a listener exists, but the timing
                    // above is recorded either way.
                    if (eventStartListener != null) {

                        String strVoice = "";
                        try {

                            strVoice = json.optString("best_result");
                            AppLogger.w(TAG_TIME, "ASR_FINAL_RESULT: " + System.currentTimeMillis());

                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }

                        // The sn location depends on mode: origin_result.sn for VOICE_ONLY and
                        // original_result.sn for VOICE_DUER and VOICE_INPUT. A missing object
                        // throws, and the exception is logged with sn left as "".
                        String voiceSn = "";
                        try {
                            VoiceParam curParam =VoiceRecognitionManager.getInstance().getCurrentVoiceParam();
                            if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_ONLY) {
                                voiceSn = json.optJSONObject("origin_result").optString("sn");
                            } else if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_DUER) {
                                voiceSn = json.optJSONObject("original_result").optString("sn");
                            } else if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_INPUT) {
                                voiceSn = json.optJSONObject("original_result").optString("sn");
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                        // Final texts are appended, so two final_result events "ab" and "cd" give
                        // FINISH the text "abcd".
                        partialVoiceResultBuffer.append(strVoice);
                        AppLogger.w(TAG_TIME, "ASR_FINISH_RESULTQUERY: " + strVoice + " " + System.currentTimeMillis());
                        voiceResult.setErrorCode(0);
                        voiceResult.setSpeakText(strVoice);
                        voiceResult.setSpeechId(voiceSn);
                        // Final text is still reported with status PARTIAL; FINISH comes only from
                        // asr.finish.
                        voiceResult.setStatus(VoiceState.PARTIAL);
                        voiceResult.setVolume(0);
                        eventStartListener.onVoiceEvent(voiceResult);
                    }
                } else {
                    // Intermediate text is sent as PARTIAL but not appended to
                    // partialVoiceResultBuffer, so it never reaches the FINISH text.
                    if (eventStartListener != null) {

                        String strVoice = "";
                        try {
                            VoiceParam curParam = VoiceRecognitionManager.getInstance().getCurrentVoiceParam();
                            if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_ONLY) {
                                // VOICE_ONLY takes the first entry of results_recognition; an
                                // empty or missing array leaves the text "".
                                JSONArray results_recognitionArray = json.optJSONArray("results_recognition");
                                if (results_recognitionArray != null && results_recognitionArray.length() >= 1) {
                                    strVoice = results_recognitionArray.optString(0);
                                }
                            } else if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_DUER) {
                                strVoice = json.optString("best_result");
                            } else if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_INPUT) {
                                strVoice = json.optString("best_result");
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }

                        String voiceSn = "";
                        try {
                            VoiceParam curParam = VoiceRecognitionManager.getInstance().getCurrentVoiceParam();
                            if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_ONLY) {
                                // For intermediate VOICE_ONLY results, the sn sits one level
                                // deeper, at origin_result.result.sn, than in the final_result
                                // branch.
                                voiceSn = json.optJSONObject("origin_result").optJSONObject("result").optString("sn");
                            } else if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_DUER) {
                                voiceSn = json.optJSONObject("original_result").optString("sn");
                            } else if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_INPUT) {
                                voiceSn = json.optJSONObject("original_result").optString("sn");
                            }
                        } catch (Exception e) {
                            try {
                                ExceptionLogger.log(e);
                            } catch (Exception e1) {
                                ExceptionLogger.log(e1);
                            }

                        }
                        voiceResult.setErrorCode(0);
                        voiceResult.setSpeakText(strVoice);
                        voiceResult.setSpeechId(voiceSn);
                        voiceResult.setStatus(VoiceState.PARTIAL);
                        voiceResult.setVolume(0);
                        eventStartListener.onVoiceEvent(voiceResult);
                    }
                }

            }

            // End of recognition: a nonzero error produces ERROR plus a 106 error upload;
            // otherwise the collected text and duer result are emitted as FINISH.
            if ("asr.finish".equals(name)) {

                AppLogger.w(TAG, "finished：" + params);
                AppLogger.w(TAG_TIME, "ASR_FINISH:" + System.currentTimeMillis());
                // 识别结束， 最终识别结果或异常
                int errorCode = 0;
                int suberrorCode = 0;
                String description = "";
                String voiceSn = "";
                JSONObject json = null;
                try {
                    json = new JSONObject(params);
                    errorCode = json.optInt("error", 0);
                    suberrorCode = json.optInt("sub_error", 0);
                    description = json.optString("desc");

                    VoiceParam curParam =VoiceRecognitionManager.getInstance().getCurrentVoiceParam();
                    // sn path: online VOICE_ONLY and VOICE_INPUT use origin_result.result.sn,
                    // online VOICE_DUER uses origin_result.sn, and offline always uses
                    // origin_result.result.sn; any other network mode leaves it "".
                    if (curParam.getNetworkMode()==NETWORKMODE.NETWORKMODE_ONLINE) {
                        if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_ONLY) {
                            voiceSn = json.optJSONObject("origin_result").optJSONObject("result").optString("sn");
                        } else if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_DUER) {
                            voiceSn = json.optJSONObject("origin_result").optString("sn");
                        } else if (curParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_INPUT) {
                            voiceSn = json.optJSONObject("origin_result").optJSONObject("result").optString("sn");
                        }
                    } else if (curParam.getNetworkMode()==NETWORKMODE.NETWORKMODE_OFFLINE) {
                        voiceSn = json.optJSONObject("origin_result").optJSONObject("result").optString("sn");
                    }
                } catch (Exception e) {
                    voiceSn = "";
                    ExceptionLogger.log(e);
                }

                // The error statistics upload below runs whether or not a listener is set; the
                // buffered audio is cleared only when the callback is sent.
                if (errorCode != 0) {
                    AppLogger.w(TAG, "错误码：" + errorCode + "，错误信息:" + description);
                    if (eventStartListener != null) {
                        voiceResult.setErrorCode(errorCode);
                        voiceResult.setSubErrorCode(suberrorCode);
                        voiceResult.setErrorDesc(description);
                        voiceResult.setSpeakText("");
                        voiceResult.setSpeechId(voiceSn);
                        voiceResult.setStatus(VoiceState.ERROR);
                        voiceResult.setVolume(0);
                        VoiceAudioManager.getInstance().clearStream();//清除音频
                        eventStartListener.onVoiceEvent(voiceResult);
                    }

                    AppLogger.w(TAG, " VoiceRecognition Exception !  ");
                    try {
                        // The recognition details are serialized into the errordesc string, with
                        // recognizeResult as the text of an empty JSON array.
                        JSONObject recognitionData = new JSONObject();
                        recognitionData.put("recognizeType", "VOICE_RECOGNIZEING_ERROR");
                        recognitionData.put("recognizeErrorCode", errorCode);
                        recognitionData.put("recognizeResult", new JSONArray().toString());

                        JSONObject errorData = new JSONObject();
                        errorData.put("errortype", "" + "1");
                        errorData.put("errorcode", "" + errorCode);
                        errorData.put("errordesc", "" + recognitionData.toString());
                        VoiceStatisticsUtil.uploadLog106(DuerSDKImpl.getInstance().getmContext(), errorData);

                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }

                } else {
                    // Fallback when no final_result text was collected: the first
                    // results_recognition entry of the finish params is used. If params did not
                    // parse, json is null and the exception is logged, leaving the text empty.
                    if (partialVoiceResultBuffer!= null && partialVoiceResultBuffer.length() == 0) {
                        try {
                            partialVoiceResultBuffer.append(json.getJSONArray("results_recognition").getString(0));
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }

                    if (eventStartListener != null) {

                        // Used only for the countidtime log line below.
                        long voiceEndLogTime = System.currentTimeMillis();
                        duerResult.setVoiceSn(voiceSn);
                        // When a confirm message exists, its logid and session_id are copied into
                        // duerResult so that sendConfirmMsg can use them.
                        String confirmResult=duerResult.getConfirmMsg();
                        try {
                            if (!TextUtils.isEmpty(confirmResult)) {
                                JSONObject confirmResultJson = new JSONObject(confirmResult);
                                duerResult.setConfirmLogId(confirmResultJson.optString("logid"));
                                duerResult.setConfirmSessionId(confirmResultJson.optString("session_id"));
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }

                        // The confirm is sent only when the message carrying confirm_idx had a
                        // different idx. For example, confirm_idx 2 arriving in idx 1 sends it,
                        // while confirm_idx 2 in idx 2 does not.
                        if (!TextUtils.isEmpty(confirmResult)
                                && duerResult.getCofirmCurIdx() != duerResult.getComfirmIdx()) {
                            sendConfirmMsg(duerResult.getConfirmSessionId(), duerResult.getConfirmLogId(), duerResult.getVoiceSn());

                        }

                        // Offline, the duer result for VOICE_DUER comes from a local parse of the
                        // buffered text; online, the confirm message itself becomes the duer
                        // result.
                        if (curVoiceParam.getNetworkMode() == NETWORKMODE.NETWORKMODE_OFFLINE) {
                            String bufferText =  partialVoiceResultBuffer.toString();
                            voiceResult.setSpeakText(bufferText);
                            if (curVoiceParam.getVoiceResultMode() == VOICERESULTMODE.VOICE_DUER) {
                                voiceResult.setDuerResult(DuerSDKImpl.getOfflinemsg().parseQueryResult(DuerSDKImpl.getInstance().getmContext(), bufferText, null));
                            }
                        } else {
                            voiceResult.setDuerResult(confirmResult);
                            voiceResult.setSpeakText(partialVoiceResultBuffer.toString());
                        }

                        AppLogger.w(TAG, "语音解析结果为：duer：" + voiceResult.getDuerResult() + " \nvoice:" + voiceResult.getSpeakText());

                        // Log output only; a failure here does not affect the result.
                        try {
                            JSONObject curDuerResultJason = new JSONObject();
                            if (!TextUtils.isEmpty(confirmResult)) {
                                curDuerResultJason = new JSONObject(confirmResult);
                            }

                            AppLogger.w(TAG_TIME, "ASR_DUMI_LOGID: " + curDuerResultJason.optString("logid") + " " + System.currentTimeMillis());


                            AppLogger.w(TAG_TIME, "ASR_VOICE_SN: " + voiceSn + " " + System.currentTimeMillis());

                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                        AppLogger.w(TAG_TIME, "countidtime: " + (System.currentTimeMillis() - voiceEndLogTime));

                        // The audio is cleared before the FINISH callback, and the statistics are
                        // uploaded after it, so logInfo's end time includes the callback's
                        // runtime.
                        voiceResult.setSpeechId(voiceSn);
                        voiceResult.setStatus(VoiceState.FINISH);
                        voiceResult.setVolume(0);
                        VoiceAudioManager.getInstance().clearStream();//清除音频
                        eventStartListener.onVoiceEvent(voiceResult);
                        uploadLog112(voiceSn, voiceResult);
                    }
                }

            }
            // Engine exit is forwarded as EXIT with empty fields.
            if ("asr.exit".equals(name)) {

                // 引擎已退出
                if (eventStartListener != null) {
                    voiceResult.setErrorCode(0);
                    voiceResult.setSpeakText("");
                    voiceResult.setSpeechId("");
                    voiceResult.setStatus(VoiceState.EXIT);
                    voiceResult.setVolume(0);
                    eventStartListener.onVoiceEvent(voiceResult);
                }
            }
        }

    }


    /**
     * A failure while clearing the buffered audio is logged and does not stop the cancel; the
     * timing is then reset so a later finish does not reuse it.
     */
    @Override
    public void cancelRecognition(Context mContext) {
        try {
            Log.i(TAG, "voice asr cancel");
            VoiceAudioManager.getInstance().clearStream();//清除音频
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        VoiceRecognitionManager.getInstance().cancelVoiceReco();
        if (logInfo != null) {
            logInfo.reSetInfo();
        }
    }

    @Override
    public void recognitionFinish(Context mContext) {
        // Ends touch-mode capture through the manager and resets the collected timing.
        VoiceRecognitionManager.getInstance().speakTouchFinish();
        if (logInfo != null) {
            logInfo.reSetInfo();
        }
    }

    /**
     * The steps run in order: unload the offline engine, build the slot parameters (empty JSON if
     * the map is null or assembly fails), make sure the event listener is registered so the
     * reloaded engine's events reach it, then start loading.
     */
    @Override
    public void reloadOfflineEngine(Context mContext, HashMap<String, JSONArray> slotsJsonMap) {
        try {
            VoiceRecognitionManager.getInstance().uninstallLoadOffline(NETWORKMODE.NETWORKMODE_OFFLINE);//先释放离线引擎

            JSONObject offlineParam = new JSONObject();
            if (slotsJsonMap!=null){
                try {
                    offlineParam = assembleOfflineReLoadParam(mContext, slotsJsonMap);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }

            if (mEventManagerListener == null) {
                mEventManagerListener = new WebViewAsrEventManagerListener();
                VoiceRecognitionManager.getInstance().registerEventManagerListener(mContext, mEventManagerListener);
            }

            VoiceRecognitionManager.getInstance().startLoadOffline(mContext, NETWORKMODE.NETWORKMODE_OFFLINE, offlineParam);

        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Starts from five built-in slot lists taken from the offline message store, then copies the
     * caller's slots, so a caller key such as "songname" overrides the built-in one. Null keys or
     * values are logged but not added, and an exception midway returns the object filled so far.
     */
    private JSONObject assembleOfflineReLoadParam(Context mContext, HashMap<String, JSONArray> slotsJsonMap) {
        JSONObject offlineParamData = new JSONObject();
        try {
            offlineParamData.put("contactname", DuerSDKImpl.getOfflinemsg().getOfflineContactJsonArray(mContext));//联系人
            offlineParamData.put("songname", DuerSDKImpl.getOfflinemsg().getOfflineSongJsonArray(mContext));//歌曲
            offlineParamData.put("singername", DuerSDKImpl.getOfflinemsg().getOfflineSingerJsonArray(mContext));//歌手
            offlineParamData.put("playlist", DuerSDKImpl.getOfflinemsg().getOfflinePlayJsonArray(mContext));//专辑
            offlineParamData.put("appname", DuerSDKImpl.getOfflinemsg().getOfflineAppJsonArray(mContext));//开启应用程序

            Iterator<Map.Entry<String, JSONArray>> iterator = slotsJsonMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JSONArray> entry = iterator.next();
                String key = entry.getKey();
                JSONArray val = (JSONArray) entry.getValue();
                if (key != null && val != null) {
                    offlineParamData.put(key, val);
                }

                AppLogger.w(TAG, "slot:name=" + key + " value=" + ((val==null)?("null"):(val)));

            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return offlineParamData;
    }

    /**
     * Returns false and changes nothing when either argument is null. Otherwise any previous
     * wrapper is unregistered first, so this instance keeps at most one wrapper registered;
     * exceptions thrown by the caller's listener are logged and not propagated.
     */
    @Override
    public boolean registerWpEventManagerListener(Context mContext, IWakeUpEventListener wpEventManagerListener) {
        boolean registerRet = false;
        if (mContext == null || wpEventManagerListener == null) {
        } else {
            if (wakeUpEventListener != null) {
                wakeUpEventListener = null;
            }
            wakeUpEventListener = wpEventManagerListener;
            if (speechWakeUpEventListener != null) {
                VoiceRecognitionManager.getInstance().unRegisterWpEventManagerListener(speechWakeUpEventListener);
                speechWakeUpEventListener = null;
            }

            speechWakeUpEventListener = new EventListener() {
                @Override
                public void onEvent(String name, String params, byte[] data, int offset, int length) {
                    if (wakeUpEventListener!=null) {
                        try {
                            wakeUpEventListener.onEvent(name,params,data,offset,length);
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                }
            };
            VoiceRecognitionManager.getInstance().registerWpEventManagerListener(mContext, speechWakeUpEventListener);
            registerRet = true;
        }

        return registerRet;
    }

    /**
     * The argument is only checked for null and not compared with the registered listener, so any
     * non-null value clears the current registration. The wrapper reference is kept, and the next
     * register call unregisters it again before replacing it.
     */
    @Override
    public boolean unRegisterWpEventManagerListener(IWakeUpEventListener wpEventManagerListener) {
        boolean unRegisterRet = false;
        if (wpEventManagerListener == null) {
        } else {
            wakeUpEventListener = null;
            if (speechWakeUpEventListener!=null) {
                VoiceRecognitionManager.getInstance().unRegisterWpEventManagerListener(speechWakeUpEventListener);
            }
            unRegisterRet = true;
        }
        return unRegisterRet;
    }

    @Override
    public boolean startWakeUp(Context mContext, VoiceParam voiceParam) {
        boolean startWakeUPRet = false;
        // Returns false only for a null context; true does not reflect whether the engine actually
        // started.
        if (mContext == null) {
        } else {
            VoiceRecognitionManager.getInstance().startWakeUp(mContext, voiceParam);
            startWakeUPRet = true;
        }

        return startWakeUPRet;
    }

    @Override
    public boolean stopWakeUp() {
        // Always returns true; a failure while clearing the wake audio stream is logged, and the
        // stop still runs.
        boolean stopWakeUp = true;
        try {
            VoiceWakeManager.getInstance().clearStream();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        VoiceRecognitionManager.getInstance().stopWakeUp();
        return stopWakeUp;
    }

    @Override
    public void destory() {
        // Releases only the recognition listener and the result callback; wake-up listeners stay
        // registered.
        VoiceRecognitionManager.getInstance().destoryEventManager(mEventManagerListener);
        mEventManagerListener = null;
        eventStartListener = null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean writeAudioByte(byte[] bytes,  int length, int count ) {
        // bytes must be non-null because its length is logged before forwarding; the count that is
        // logged is bytes.length, not the length argument.
        AppLogger.w(TAG_PCM, "external write audio pcm, length:" + bytes.length);
        return VoiceRecognitionManager.getInstance().writeAudioByte(bytes, length, count);
    }

    /**
     * Prepares one recognition session and starts it. The timing and dumi counter are reset, the
     * event listener is registered once, and the mode is mapped as TOUCH to "touch", AUTO_REC to
     * "model-vad", and anything else or null to "touch". The callback is stored just before the
     * engine starts, so this session's events reach the new listener; exceptions are logged, not
     * thrown.
     */
    @Override
    public void startRecognition(Context mContext, VoiceParam voiceParam, IVoiceEventListener iVoiceEventListener) {
        try {
            if (voiceParam == null) {
                voiceParam = new VoiceParam();
            }
            curVoiceParam = voiceParam;

            logInfo.reSetInfo();
            AppLogger.w(TAG_TIME, "startRecognition-1:" + System.currentTimeMillis());
            isLogDumiTimeIndex = 0;
            if (mEventManagerListener == null) {
                mEventManagerListener = new WebViewAsrEventManagerListener();
                VoiceRecognitionManager.getInstance().registerEventManagerListener(mContext, mEventManagerListener);
            }

            String voiceMode = "touch";
            if (voiceParam.getVoiceMode() != null) {
                switch (voiceParam.getVoiceMode()) {
                    case TOUCH:
                        voiceMode = "touch";
                        break;
                    case AUTO_REC:
                        voiceMode = "model-vad";
                        break;
                    default:
                        break;
                }

            }
            AppLogger.w(TAG_TIME, "startRecognition-2:" + System.currentTimeMillis());
            eventStartListener = iVoiceEventListener;
            VoiceRecognitionManager.getInstance().startVoiceReco(mContext, voiceMode, voiceParam.getKeyworld(), voiceParam);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public boolean writeWakeByte(byte[] bytes, int length, int count ) {
        // Like writeAudioByte, but for the wake-up engine; bytes must be non-null for the same
        // reason.
        AppLogger.w(TAG_PCM, "external write wake pcm, length:" + bytes.length);
        return VoiceRecognitionManager.getInstance().writeWakeByte(bytes,length,count);
    }

    /**
     * Sends a query of type "0" whose extra headers carry the confirm session id, logid and speech
     * sn; the send result is only logged.
     */
    private void sendConfirmMsg(String confirmSessionId, String confirmLogId, String voiceSn) {
        SendMessageData confirmData = new SendMessageData();
        confirmData.setQueryType("0");
        HashMap<String, Object> heraders = new HashMap<String, Object>();
        heraders.put("ais_switch", 1);
        heraders.put("mod", 2);
        heraders.put("session_id", confirmSessionId);
        heraders.put("logid", confirmLogId);
        heraders.put("sn", voiceSn);

        confirmData.setExtraParamMap(heraders);
        DuerSDKImpl.getMessage().sendMessage(confirmData, new ISendMessageFinishListener() {
            @Override
            public void messageSendStatus(MSG_SENDSTATUS msgStatus, DuerMessage duerMsg, JSONObject errorJson) {
                AppLogger.w(TAG, "sendConfirmMsg:status=" + msgStatus + " errorJson=" + ((errorJson != null) ? (errorJson.toString()) : ("null")));

            }
        });
    }
}
