/*
 * Sends one user-action log entry as a GET request. The query string carries a timestamp, the
 * action, its source and previous channel, extra data, and the coordinates held by the shared
 * ShopAddressTask.CallbackAddressParams singleton. The constructor fills the query, turns off
 * exception reporting and passes the same values to Utils.recordActionLog. getHttpUriRequest then
 * builds the GET with a BDUSS cookie. processResponse reads and discards the body, so nothing is
 * parsed from the reply.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;

/**
 * 日志上报
 */
public final class ActionLogTask extends HttpTask {
    public ActionLogTask(HttpCallBack httpCallBack, final Context context, final String channel, final String prevChannel, final String action, final String data) {
        super(httpCallBack, context, "http://log.waimai.baidu.com/static/transparent.gif");
        // da_time is the device's wall-clock time in epoch milliseconds, so it follows whatever
        // clock the phone has set.
        final long now = Calendar.getInstance().getTimeInMillis();
        final ShopAddressTask.CallbackAddressParams params = ShopAddressTask.CallbackAddressParams.getInstance();
        addURLParams("da_time", String.valueOf(now));
        addURLParams("da_src", channel);
        addURLParams("da_refer", prevChannel);
        addURLParams("da_ext", data);
        addURLParams("da_act", action);
        // Coordinates become strings by concatenation, e.g. a longitude of 116.4 is sent as
        // "116.4"; the same values are read again for the local record below.
        addURLParams("lng", params.getLng() + "");
        addURLParams("lat", params.getLat() + "");

        // 不用异常上报
        setExceptionReport(false);

        Utils.recordActionLog(context, action, channel, prevChannel, data, params.getLng() + "", params.getLat() + "");
    }

    @Override
    public HttpUriRequest getHttpUriRequest() {
        HttpUriRequest request = mBuilder.buildGetRequest();
        // The login token travels in a Cookie header rather than in the query, and is read from
        // PassportHelper when the request is built.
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
                    // Buffering reads the whole body into memory now, so a network failure
                    // surfaces in this catch and is reported as IO_EXCEPTION before processing
                    // stops.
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
                // Consuming the buffered entity releases it without reading; a failure here is
                // only printed, not reported through onException.
                entity.consumeContent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // Anything other than the two handled IOExceptions propagates to the caller unchanged.
            throw e;
        }

    }
}
