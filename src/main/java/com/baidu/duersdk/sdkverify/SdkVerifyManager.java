/*
 * Keeps the app id and app key used for SDK verification, both in memory and in encrypted
 * preferences. startVerifySdk sets both fields and persists them. The getters return the in-memory
 * value and reload it from preferences only when it is empty. getInstance lazily creates one
 * shared instance under a static lock, but the public constructor also allows separate instances
 * that read the same stored preferences.
 */
package com.baidu.duersdk.sdkverify;

import android.text.TextUtils;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.utils.PreferenceUtil;

public class SdkVerifyManager {
    /**
     * Class.toString prefixes "class ", so the key reads "class
     * com.baidu.duersdk.sdkverify.SdkVerifyManager_APPID".
     */
    public final static String SAVE_APPID = SdkVerifyManager.class.toString() + "_APPID";
    public final static String SAVE_APPKEY = SdkVerifyManager.class.toString() + "_APPKEY";
    static final Object mLock = new Object();
    static SdkVerifyManager instance = null;

    String verifyAppId = "";
    String verifyAppKey = "";

    private final int CODE_VERIFY_PASS = 1300;

    public interface VerifyCallBack {
        void onSucess();

        void onFailure(int errorCode, String errorMsg);
    }

    public static SdkVerifyManager getInstance() {
        synchronized (mLock) {
            if (null == instance) {
                instance = new SdkVerifyManager();
            }
            return instance;
        }
    }

    public SdkVerifyManager() {
    }

    public void startVerifySdk(final String apppId, final String appKey,
                               final VerifyCallBack callBack) {
        // If either value is empty, nothing is stored or persisted and the callback is never
        // invoked.
        if (TextUtils.isEmpty(apppId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        verifyAppId = apppId;
        verifyAppKey = appKey;

        PreferenceUtil.saveStringEncrypt(DuerSDKImpl.getInstance().getmContext(), SAVE_APPID, verifyAppId);
        PreferenceUtil.saveStringEncrypt(DuerSDKImpl.getInstance().getmContext(), SAVE_APPKEY, verifyAppKey);
    }

    private void requestServer(final VerifyCallBack callBack) {
    }


    public String getAppId() {
        if (TextUtils.isEmpty(verifyAppId)) {
            verifyAppId = PreferenceUtil.getStringEncrypt(DuerSDKImpl.getInstance().getmContext(), SAVE_APPID, "");
        }
        return verifyAppId;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(verifyAppKey)) {
            verifyAppKey = PreferenceUtil.getStringEncrypt(DuerSDKImpl.getInstance().getmContext(), SAVE_APPKEY, "");
        }
        return verifyAppKey;
    }

    /**
     * The setters change only the in-memory values; the preferences keep what startVerifySdk last
     * saved.
     */
    public void setAppId(String appid) {
        this.verifyAppId = appid;
    }

    public void setAppKey(String appKey) {
        this.verifyAppKey = appKey;
    }

    /**
     * With both fields empty, the next getAppId or getAppKey reloads from preferences instead of
     * returning the cleared value.
     */
    public void reSetMemAppkeyAppid() {
        verifyAppKey = "";
        verifyAppId = "";
    }
}
