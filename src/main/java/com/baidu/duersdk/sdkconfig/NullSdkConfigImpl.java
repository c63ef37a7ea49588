/*
 * Supplies default SDK configuration when no fuller configuration module is loaded. The setters
 * store an offline flag and two server URLs, which getSendMessageUrl reads back to choose between
 * built-in addresses and those overrides. Most other getters return constants or values drawn from
 * the SDK version, the device CUID, the process name or the WebView user agent. The channel
 * setters discard their input. Unlike NullNlpImpl and NullOfflinemsgImpl, it reports itself
 * available.
 */
package com.baidu.duersdk.sdkconfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.baidu.android.common.util.CommonParam;
import com.baidu.duersdk.SDKVersion;
import com.baidu.duersdk.utils.DebugUtil;
import com.baidu.duersdk.utils.SystemUtil;

import gpt.ExceptionLogger;

public class NullSdkConfigImpl implements SdkConfigInterface {

    private Context mContext = null;
    private boolean mChangeOffline = false;
    private String mOfflineServerUrl = "";
    private String mOnlineServerUrl = "";

    public NullSdkConfigImpl(Context context) {
        mContext = context;
    }

    @Override
    public void setIsOffline(boolean isOffline) {
        mChangeOffline = isOffline;
    }

    @Override
    public void setOfflineServerUrl(String serverUrl) {
        mOfflineServerUrl = serverUrl;
    }

    @Override
    public void setOnlineServerUrl(String serverUrl) {
        mOnlineServerUrl = serverUrl;
    }

    @Override
    public boolean getIsOffline() {
        return mChangeOffline;
    }

    @Override
    public void setChannelFrom(String channelFrom) {

    }

    @Override
    public void setChannelCtag(String channelCtag) {

    }

    @Override
    public String getChannelFrom() {
        return "";
    }

    @Override
    public String getChannelCtag() {
        return "";
    }

    @Override
    public String getSendMessageUrl() {
        // fixed selector for the path suffix of the online url
        final int defaultType = 2;
        String addPath = "";
        // Because defaultType is the constant 2, the second case always runs and addPath becomes
        // the ws2 suffix.
        switch (defaultType) {
            case 1:
                addPath = "/saiya/ws";
                break;
            case 2:
                addPath = "/saiya/ws2";
                break;
            default:
                break;
        }
        String onLineUrl = "https://assistant.example" + addPath;
        // Offline mode prefers mOfflineServerUrl and online mode prefers mOnlineServerUrl, each
        // falling back to a built-in address when empty. For example, with the flag false and no
        // online URL set, the result is the assistant host followed by /saiya/ws2; after
        // setIsOffline(true) with no offline URL, it is the fixed offline address on port 8206.
        return mChangeOffline ? (TextUtils.isEmpty(mOfflineServerUrl) ? "http://offline-nlp.example:8206/saiya/ws" : mOfflineServerUrl) : (TextUtils.isEmpty(mOnlineServerUrl) ? onLineUrl : mOnlineServerUrl);
    }

    @Override
    public String getAutoFillUrl() {
        return "https://autofill.example/yLsHczq6KgQFm2e88IuM_a/saiya/automan/autoorder?";
    }

    @Override
    public String getAppVersion() {
        return SDKVersion.SDK_VERSION;
    }

    @Override
    public String getCUID() {
        return CommonParam.getCUID(mContext);
    }

    @Override
    public String getFromClient() {
        return "sdk";
    }

    @Override
    public String getBoxVersion() {
        return "";
    }

    @Override
    public String getUserAgent() {
        // With an SDK_VERSION of v, the result reads "duersdkversion=v duersdk".
        return "duersdkversion=" + getAppVersion() + " duersdk";
    }

    @Override
    public String getOperationSystem() {
        return "android";
    }

    @Override
    public String getSdkWithUi() {
        return "no";
    }


    // 默认Ua
    private String mUA = "";

    @Override
    public String getExtendUserAgent() {
        try {
            // The WebView default agent is fetched only on JELLY_BEAN and later, and only while
            // mUA is still empty, so one successful lookup is cached in the field for every later
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && TextUtils.isEmpty(mUA)) {
                mUA = WebSettings.getDefaultUserAgent(mContext);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } catch (Error e) {
            // Errors are caught as well as exceptions, so a failed WebView lookup leaves mUA empty
            // rather than ending the call.
            ExceptionLogger.log(e);
        }
        // A cached agent is returned with one trailing space appended; when none was obtained,
        // SystemUtil supplies the default instead.
        return TextUtils.isEmpty(mUA) ? SystemUtil.getDefaultUserAgent() : mUA + " ";
    }

    @Override
    public void destory() {
        // After this, later calls that read mContext, such as getCUID and getRuntimeProcessName,
        // pass null.
        if (null != mContext) {
            mContext = null;
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isNeedDataBase() {
        return false;
    }

    @Override
    public boolean getIsTTSOffline() {
        return true;
    }

    @Override
    public String getRuntimeProcessName() {
        return DebugUtil.getCurProcessName(mContext);
    }

    @Override
    public boolean getIsUseDefaultCrabInit() {
        return true;
    }

}
