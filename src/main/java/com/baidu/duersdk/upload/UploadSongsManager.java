/*
 * Keeps a songs JSON string in encrypted preferences and uploads it to the server as plain text
 * inside a JSON body with the CUID, app id and app key. It uses a single server flag: saveSongs
 * writes the main key when no request is in flight and stages the data under the temp key
 * otherwise. startUploadSongs moves a staged copy into the main key when the main key is empty. A
 * successful response sets the flag and clears the stored payload. The uploadSongsRequest field
 * marks a request in flight and is shared with the response callback.
 */
package com.baidu.duersdk.upload;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.sdkverify.SdkVerifyManager;
import com.baidu.duersdk.upload.http.request.UploadSongsRequest;
import com.baidu.duersdk.upload.http.response.UploadContactsResponse;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.PreferenceUtil;
import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.IResponseListener;

import gpt.ExceptionLogger;

import org.json.JSONObject;

public class UploadSongsManager {

    private final static String TAG = "UploadSongsManager";

    static final Object mLock = new Object();
    static UploadSongsManager instance = null;

    /**
     * Created lazily under mLock, so all callers share one instance.
     */
    public static UploadSongsManager getInstance() {
        synchronized (mLock) {
            if (null == instance) {
                instance = new UploadSongsManager();
            }
            return instance;
        }
    }

    /**
     * 保存音乐json
     */
    public void saveSongs(Context context, String songs) {
        AppLogger.e(TAG, "saveContacts:" + (context == null) + " " + (songs == null));
        if (context != null && !TextUtils.isEmpty(songs)) {
            // With no request outstanding, new data replaces the pending payload and the flag
            // resets so it is sent again. During an upload the data is staged, so the running
            // response cannot clear it.
            if (null == uploadSongsRequest) {
                PreferenceUtil.saveStringEncrypt(context, UplaodPreferenceKeys.KEY_SONGS, songs);
                PreferenceUtil.saveBoolean(context, UplaodPreferenceKeys.KEY_SONGS_UPDUEROK, false);
            } else {
                PreferenceUtil.saveStringEncrypt(context, UplaodPreferenceKeys.KEY_SONGSTEMP, songs);
            }
        }
    }

    /**
     * Empties the pending payload once the server flag is true; if the flag is false, the data
     * stays for the next start.
     */
    public void upLoadSucess(Context context) {
        boolean isUpDuerOk = PreferenceUtil.getBoolean(context, UplaodPreferenceKeys.KEY_SONGS_UPDUEROK, false);
        AppLogger.e(TAG, "upLoadSucess:isUpDuerOk:" + isUpDuerOk);
        if (isUpDuerOk) {
            PreferenceUtil.saveStringEncrypt(context, UplaodPreferenceKeys.KEY_SONGS, "");
        }
    }


    UploadSongsRequest uploadSongsRequest = null;

    /**
     * 上传保存的音乐
     */
    public void startUploadSongs(Context context) {
        try {
            String songs = PreferenceUtil.getStringEncrypt(context, UplaodPreferenceKeys.KEY_SONGS, "");
            // Staged data is promoted only when the main key is empty and nothing is in flight.
            // saveSongs moves it and resets the flag, then the temp key is emptied.
            if (TextUtils.isEmpty(songs) && null == uploadSongsRequest) {
                String tempSongs = PreferenceUtil.getStringEncrypt(context, UplaodPreferenceKeys.KEY_SONGSTEMP, "");
                if (!TextUtils.isEmpty(tempSongs)) {
                    saveSongs(context, tempSongs);
                    PreferenceUtil.saveStringEncrypt(context, UplaodPreferenceKeys.KEY_SONGSTEMP, "");
                    songs = tempSongs;
                }
            }
            AppLogger.w(TAG, "上传音乐：length=" + (songs == null ? 0 : songs.length()));
            if (!TextUtils.isEmpty(songs)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("songs", songs);
                jsonObject.put("cuid", DuerSDKImpl.getSdkConfig().getCUID());
                jsonObject.put("appid", SdkVerifyManager.getInstance().getAppId());
                jsonObject.put("appkey", SdkVerifyManager.getInstance().getAppKey());
                //没有成功才上传
                if (!PreferenceUtil.getBoolean(context, UplaodPreferenceKeys.KEY_SONGS_UPDUEROK, false) && null == uploadSongsRequest) {
                    // Reached only when the flag is false and no request is pending, so repeat
                    // calls after success or during a request send nothing.
                    uploadSongsRequest = new UploadSongsRequest(jsonObject.toString());
                    uploadSongsRequest.StartRequest(new IResponseListener() {

                        @Override
                        public void onRequestComplete(BaseResponse response) {
                            try {
                                // Reset first, so a new upload can begin even if the handling
                                // below throws.
                                uploadSongsRequest = null;
                                // Requires status 200 and data of type UploadContactsResponse.
                                // Otherwise it only logs, and the flag stays false so the next
                                // start retries.
                                if (response.getStatus() == 200 && null != response.getData() && response.getData() instanceof UploadContactsResponse) {
                                    AppLogger.w(TAG, "音乐上传度秘Server成功");
                                    PreferenceUtil.saveBoolean(context, UplaodPreferenceKeys.KEY_SONGS_UPDUEROK, true);
                                    upLoadSucess(context);
                                } else {
                                    AppLogger.w(TAG, "音乐上传度秘Server失败：status=" + response.getStatus() + " msg:" + response.getMsg());
                                }
                            } catch (Exception e) {
                                ExceptionLogger.logException(e);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
