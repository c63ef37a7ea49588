/*
 * Sends one statistics file as a multipart POST to the offline-statistics path, with service and
 * cuid URL params and the whole file as the "content" part typed text/plain. Exception reporting
 * is turned off for this request. execute is redirected to executeMultiPart, so the caller in
 * StatUploadManager uses the usual execute call and still gets a multipart upload.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.model.StatUploadModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.JSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.MetaDataUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadStatTask extends JSONHttpTask<StatUploadModel> {
    private final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain");

    public UploadStatTask(HttpCallBack callBack, Context context, File statFile) {
        super(callBack, context, Constants.Net.PATH_OFFLINE_STAT);

        addURLParams("service", "waimai_app");
        addURLParams("cuid", MetaDataUtil.getCuid());

        addFormDataPart("content", statFile.getName(), RequestBody.create(MEDIA_TYPE_PLAIN, statFile));

        setExceptionReport(false);
    }

    @Override
    public void execute() {
        super.executeMultiPart();
    }
}
