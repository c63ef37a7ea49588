/*
 * Declares how app packages and app metadata are downloaded, looked up, loaded, saved and removed.
 * The download and lookup calls return a Result that pairs a success flag, error code, error
 * message and trace id with the typed data.
 */
package com.taobao.windmill.service;

import android.content.Context;

import com.taobao.windmill.bundle.container.core.AppInfoModel;

import java.io.File;

public interface AppInfoProvider {

    /**
     * Plain carrier with public mutable fields, so every caller fills and reads it directly.
     */
    class Result<T> {
        public boolean success;
        public String errorCode;
        public String errorMessage;
        public String traceId;
        public T data;
    }

    Result<File> downloadPackage(Context context, String appId, String version, String onlineVersionUrl, String onlineVersionMd5);

    Result<AppInfoModel> getAppInfo(String iframeURL);

    void saveAppInfo(String id, String res);

    void saveAppFile(String fileName, String id, String resource);

    Result<AppInfoModel> loadAppInfo(String iframeURL);

    void removeAppInfo(String appId, String version);
}
