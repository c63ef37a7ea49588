package com.baidu.duersdk.upload;

import android.content.Context;

import com.baidu.duersdk.CommonInterface;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.upload), which no registry serves.
 */
public interface UploadInterface extends CommonInterface {
    void uploadInfo(UploadType uploadType, String infos, Context context, UploadCallBack uploadCallBack);
}
