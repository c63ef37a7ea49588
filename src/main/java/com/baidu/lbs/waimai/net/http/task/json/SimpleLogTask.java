/*
 * Sends a minimal action log as a GET whose query holds the source, the action and the coordinates
 * from the shared CallbackAddressParams singleton, with exception reporting off. Unlike
 * ActionLogTask, it adds no timestamp, referrer or extra data and writes no local record.
 * getHttpUriRequest adds the login token as a BDUSS cookie. processResponse buffers the response
 * body and then discards it unread.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;

/**
 * 简单日志上报
 */
public final class SimpleLogTask extends HttpTask {
    public SimpleLogTask(HttpCallBack httpCallBack, final Context context, final String src, final String action) {
        super(httpCallBack, context, "http://log.waimai.baidu.com/static/transparent.gif");
        final ShopAddressTask.CallbackAddressParams params = ShopAddressTask.CallbackAddressParams.getInstance();
        addURLParams("da_src", src);
        addURLParams("da_act", action);
        addURLParams("lng", params.getLng() + "");
        addURLParams("lat", params.getLat() + "");
        setExceptionReport(false);
    }

    @Override
    public HttpUriRequest getHttpUriRequest() {
        HttpUriRequest request = mBuilder.buildGetRequest();
        // The token is read when the request is built, not in the constructor.
        request.setHeader("Cookie", "BDUSS=" + PassportHelper.getBDUSS());
        return request;
    }

    @Override
    public void processResponse(HttpResponse httpResponse) {
        try {
            HttpEntity entity = null;
            try {
                entity = httpResponse.getEntity();
                if (entity != null) {
                    // Buffering pulls in the full body now; an IOException here is reported
                    // through onException as IO_EXCEPTION and ends processing.
                    entity = new BufferedHttpEntity(entity);
                }
            } catch (IOException e) {
                e.printStackTrace();
                onException(HttpCallBack.EXCEPTION_TYPE.IO_EXCEPTION, e);
                return;
            }
            if (entity == null) {
                return;
            }

            try {
                // The buffered body is released unread; a failure while consuming it is only
                // printed.
                entity.consumeContent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // Throwables other than the handled IOExceptions pass through unchanged.
            throw e;
        }

    }
}
