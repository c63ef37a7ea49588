/*
 * No-op UploadInterface: isAvailable returns false, while the constructor, destory and uploadInfo
 * do nothing and never invoke the callback.
 */
package com.baidu.duersdk.upload;

import android.content.Context;

public class NullUploadImpl implements UploadInterface {

    public NullUploadImpl(Context context) {

    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void uploadInfo(UploadType uploadType, String infos, Context context, UploadCallBack uploadCallBack) {

    }
}
