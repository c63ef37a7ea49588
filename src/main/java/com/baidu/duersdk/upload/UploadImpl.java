/*
 * Active UploadInterface that stores incoming contacts or songs through the two upload managers
 * and starts their uploads. On construction, and only in the SDK's runtime process, it retries any
 * data left stored from earlier runs.
 */
package com.baidu.duersdk.upload;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.utils.DebugUtil;

import gpt.ExceptionLogger;

public class UploadImpl implements UploadInterface {

    public UploadImpl(Context context) {
        // Uploads start only when the current process name equals the configured runtime process
        // name; in any other process the constructor does nothing.
        if (DuerSDKImpl.getSdkConfig().getRuntimeProcessName().equals(DebugUtil.getCurProcessName(context))) {
            checkAndUploadLocalInfo(context);
        }
    }

    private void checkAndUploadLocalInfo(Context context) {
        startUploadInfo(UploadType.CONTACTS, context);
        startUploadInfo(UploadType.SONGS, context);
    }

    private void saveInfo(UploadType uploadType, Context context, String infos) {
        switch (uploadType) {
            case CONTACTS:
                UploadContactManager.getInstance().saveContacts(context, infos);
                break;
            case SONGS:
                UploadSongsManager.getInstance().saveSongs(context, infos);
                break;
        }
    }

    private void startUploadInfo(UploadType uploadType, Context context) {
        switch (uploadType) {
            case CONTACTS:
                UploadContactManager.getInstance().startUploadContact(context);
                break;
            case SONGS:
                UploadSongsManager.getInstance().startUploadSongs(context);
                break;
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void uploadInfo(UploadType uploadType, String infos, Context context, UploadCallBack uploadCallBack) {
        // Failure codes: 2001 for null or empty infos, 2002 for a null context, and 2003 for any
        // exception while saving or starting.
        if (TextUtils.isEmpty(infos)) {
            uploadCallBack.onFailure(2001, "json error");
            return;
        }
        if (context == null) {
            uploadCallBack.onFailure(2002, "context is null");
            return;
        }
        try {
            saveInfo(uploadType, context, infos);
            startUploadInfo(uploadType, context);
            // onSucess means the data was stored and the upload started, not that the server
            // accepted it; the server's result is handled later in the managers' callbacks.
            uploadCallBack.onSucess();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            uploadCallBack.onFailure(2003, "other error");
        }
    }
}
