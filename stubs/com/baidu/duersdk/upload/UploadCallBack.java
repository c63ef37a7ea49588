package com.baidu.duersdk.upload;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.upload), which no registry serves.
 */
public interface UploadCallBack {
    void onSucess();

    void onFailure(int errorCode, String errorMessage);
}
