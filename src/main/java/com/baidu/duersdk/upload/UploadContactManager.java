/*
 * Keeps a contacts JSON string in encrypted preferences and uploads it, AES-encrypted and
 * Base64-encoded, to the server. The stored copy is cleared only once both the server flag and the
 * voice flag are true. saveContacts writes the main key and resets both flags when no request or
 * handler is pending, and otherwise stages the data under the temp key. startUploadContact moves
 * the staged copy into the main key when the main key is empty. The request field and mainHandler
 * mark work in flight; they are shared by these methods and by the response and event callbacks,
 * which null them when they finish. The voice step sends nothing: its flag is simply set to true.
 */
package com.baidu.duersdk.upload;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.common.security.AESUtil;
import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.sdkverify.SdkVerifyManager;
import com.baidu.duersdk.upload.http.request.UploadContactsRequest;
import com.baidu.duersdk.upload.http.response.UploadContactsResponse;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.PreferenceUtil;
import com.baidu.duersdk.voice.manager.VoiceRecognitionManager;
import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.IResponseListener;
import com.baidu.speech.EventListener;

import gpt.ExceptionLogger;

import org.json.JSONObject;

public class UploadContactManager {

    private final static String TAG = "UploadContactManager";

    /**
     * Guards lazy creation of the singleton in getInstance.
     */
    static final Object mLock = new Object();
    static UploadContactManager instance = null;

    private EventManagerListener mEventManagerListener;


    /**
     * The listener is always created here, because the field is null on a new instance; in this
     * class it is read only to detach from VoiceRecognitionManager after slot.finish.
     */
    public UploadContactManager() {
        if (mEventManagerListener == null) {
            mEventManagerListener = new EventManagerListener();
        }
    }

    /**
     * Creation and return both happen under mLock, so concurrent callers get the same instance.
     */
    public static UploadContactManager getInstance() {
        synchronized (mLock) {
            if (null == instance) {
                instance = new UploadContactManager();
            }
            return instance;
        }
    }

    /**
     * 保存联系人json
     */
    public void saveContacts(Context context, String contact) {
        AppLogger.e(TAG, "saveContacts:" + (context == null) + " " + (contact == null));
        // A null context or a null or empty contact string is ignored without any error.
        if (context != null && !TextUtils.isEmpty(contact)) {
            // With nothing in flight, the new data replaces the pending payload and both flags
            // reset so it is sent again. Otherwise it is staged, so the running upload's
            // completion cannot clear or mark data it never sent.
            if (null == uploadContactsRequest && null == mainHandler) {
                PreferenceUtil.saveStringEncrypt(context, UplaodPreferenceKeys.KEY_CONTACT, contact);
                PreferenceUtil.saveBoolean(context, UplaodPreferenceKeys.KEY_CONTACT_UPDUEROK, false);
                PreferenceUtil.saveBoolean(context, UplaodPreferenceKeys.KEY_CONTACT_VOICEOK, false);
            } else {
                PreferenceUtil.saveStringEncrypt(context, UplaodPreferenceKeys.KEY_CONTACTTEMP, contact);
            }
        }
    }


    /**
     * Clears the pending payload only when both flags are true; for example, server true and voice
     * false leaves the data stored for a later retry.
     */
    public void upLoadSucess(Context context) {
        boolean isUpVoiceOk = PreferenceUtil.getBoolean(context, UplaodPreferenceKeys.KEY_CONTACT_VOICEOK, false);
        boolean isUpDuerOk = PreferenceUtil.getBoolean(context, UplaodPreferenceKeys.KEY_CONTACT_UPDUEROK, false);
        AppLogger.e(TAG, "upLoadSucess:isUpVoiceOk:" + isUpVoiceOk + " isUpDuerOk:" + isUpDuerOk);
        if (isUpDuerOk && isUpVoiceOk) {
            // Writes an empty string rather than removing the key, since startUploadContact treats
            // empty as nothing to send.
            PreferenceUtil.saveStringEncrypt(context, UplaodPreferenceKeys.KEY_CONTACT, "");
        }
    }


    /**
     * Non-null while a server request is outstanding; the response callback resets it to null.
     */
    UploadContactsRequest uploadContactsRequest = null;
    Handler mainHandler = null;

    /**
     * 上传保存的联系人
     */
    public void startUploadContact(Context context) {
        try {
            String contact = PreferenceUtil.getStringEncrypt(context, UplaodPreferenceKeys.KEY_CONTACT, "");
            // Staged data is promoted only when the main key is empty and nothing is in flight.
            // saveContacts then writes it to the main key and resets the flags, and the temp key
            // is emptied.
            if (TextUtils.isEmpty(contact) && null == uploadContactsRequest && null == mainHandler) {
                String tempContact = PreferenceUtil.getStringEncrypt(context, UplaodPreferenceKeys.KEY_CONTACTTEMP, "");
                if (!TextUtils.isEmpty(tempContact)) {
                    saveContacts(context, tempContact);
                    PreferenceUtil.saveStringEncrypt(context, UplaodPreferenceKeys.KEY_CONTACTTEMP, "");
                    contact = tempContact;
                }
            }
            AppLogger.w(TAG, "上传联系人：length=" + (contact == null ? 0 : contact.length()));
            if (!TextUtils.isEmpty(contact)) {

                //联系人经AES加密后Base64编码
                JSONObject jsonObject = new JSONObject();
                // The payload is encrypted with AESUtil using the key and IV literals given here,
                // then Base64-encoded. Base64.DEFAULT inserts line breaks, which the JSON string
                // keeps.
                byte[] encryBytes = AESUtil.encrypt("AES_SECRET_KEY__", "AES_INIT_VECTOR_", contact.getBytes());
                contact = Base64.encodeToString(encryBytes, Base64.DEFAULT);
                jsonObject.put("contacts", contact);
                jsonObject.put("cuid", DuerSDKImpl.getSdkConfig().getCUID());
                jsonObject.put("appid", SdkVerifyManager.getInstance().getAppId());
                jsonObject.put("appkey", SdkVerifyManager.getInstance().getAppKey());
                //没有成功才上传
                if (!PreferenceUtil.getBoolean(context, UplaodPreferenceKeys.KEY_CONTACT_UPDUEROK, false) && null == uploadContactsRequest) {
                    // Sent only if the server flag is still false and no request is pending, so a
                    // repeat call after success or during a request sends nothing.
                    uploadContactsRequest = new UploadContactsRequest(jsonObject.toString());
                    uploadContactsRequest.StartRequest(new IResponseListener() {

                        @Override
                        public void onRequestComplete(BaseResponse response) {
                            try {
                                // Cleared first, so a later startUploadContact can send again even
                                // if the success handling below throws.
                                uploadContactsRequest = null;
                                // Success requires status 200 and data of type
                                // UploadContactsResponse. Anything else is only logged, and the
                                // flag stays false so the next start retries.
                                if (response.getStatus() == 200 && null != response.getData() && response.getData() instanceof UploadContactsResponse) {
                                    AppLogger.w(TAG, "通讯录上传度秘Server成功");
                                    PreferenceUtil.saveBoolean(context, UplaodPreferenceKeys.KEY_CONTACT_UPDUEROK, true);
                                    upLoadSucess(context);
                                } else {
                                    AppLogger.w(TAG, "通讯录上传度秘Server失败：status=" + response.getStatus() + " msg:" + response.getMsg());
                                }
                            } catch (Exception e) {
                                ExceptionLogger.logException(e);
                            }
                        }
                    });
                }
                //没有成功才上传
                if (!PreferenceUtil.getBoolean(context, UplaodPreferenceKeys.KEY_CONTACT_VOICEOK, false)) {
                    AppLogger.w(TAG, "通讯录上传语音Server,绕过");
                    // The voice step is skipped and its flag is set directly, using the SDK's
                    // stored context rather than the caller's.
                    PreferenceUtil.saveBoolean(DuerSDKImpl.getInstance().getmContext(), UplaodPreferenceKeys.KEY_CONTACT_VOICEOK, true);
                    upLoadSucess(DuerSDKImpl.getInstance().getmContext());

                }

            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }


    /**
     * Handles speech SDK events; only slot.finish is acted on, and it records the voice upload
     * outcome.
     */
    public class EventManagerListener implements EventListener {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            try {
                if ("slot.finish".equals(name)) {
                    // Cleared before parsing, so even a malformed params string frees saveContacts
                    // to write the main key again.
                    mainHandler = null;
                    JSONObject json = new JSONObject(params);
                    // A missing error field defaults to 0 and counts as success.
                    int error = json.optInt("error", 0);
                    String desc = json.optString("desc", "");
                    if (error == 0) {
                        AppLogger.w(TAG, "通讯录上传语音Server成功");
                        PreferenceUtil.saveBoolean(DuerSDKImpl.getInstance().getmContext(), UplaodPreferenceKeys.KEY_CONTACT_VOICEOK, true);
                        upLoadSucess(DuerSDKImpl.getInstance().getmContext());
                    } else {
                        AppLogger.e(TAG, "通讯录上传语音Server失败, error:" + error + ", desc:" + desc);
                    }
                    // Detaches this listener after either outcome.
                    if (mEventManagerListener != null) {
                        VoiceRecognitionManager.getInstance().destorySlotEventManager(mEventManagerListener);
                    }
                }
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }
}
