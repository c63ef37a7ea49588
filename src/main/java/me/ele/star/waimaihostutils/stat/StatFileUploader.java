/*
 * Uploads one file as a multipart form field named "content", sent as text/plain under the file's
 * own name, to the clog upload address. The request adds "service" and "cuid" URL parameters and
 * turns exception reporting off. The JSON reply is parsed into StatUploadModel and handed to the
 * callback.
 */
package me.ele.star.waimaihostutils.stat;

import android.content.Context;

import app.network.JsonHttpTask;

import java.io.File;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.StatUploadModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.AppInfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StatFileUploader extends JsonHttpTask<StatUploadModel> {

    public final MediaType contentType = MediaType.parse("text/plain");

    public StatFileUploader(HttpCallBack callback, Context context, File file) {
        super(callback, context, AppConstants.clogUploadUrl);
        addURLParams("service", "waimai_app");
        addURLParams("cuid", AppInfoUtils.getAppKey());
        addFormDataPart("content", file.getName(), RequestBody.create(contentType, file));
        setExceptionReport(false);
    }

    @Override
    public void execute() {
        // Redirects the plain execute call to the multipart path, so the form part added in the
        // constructor is actually sent.
        super.executeMultiPart();
    }

}
