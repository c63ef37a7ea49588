/*
 * Sends an ExceptionFeedbackObj to EXCEPTION_URL as URL query parameters with the session cookies;
 * reporting of its own failures is off, and the response is ignored.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

import okhttp3.Response;

public class ExceptionFeedbackTask extends HttpTask {

    public ExceptionFeedbackTask(HttpCallBack httpCallBack, Context context, ExceptionFeedbackObj exceptionObj) {
        super(httpCallBack, context, WaimaiConstants.EXCEPTION_URL);

        addURLParams("exception_path", exceptionObj.exception_path);
        addURLParams("exception_time", exceptionObj.exception_time);
        addURLParams("exception_type", exceptionObj.exception_type);
        addURLParams("exception_desc", exceptionObj.exception_desc);
        // The field exception_responsebody goes out under the shorter key "exception_resbody".
        addURLParams("exception_resbody", exceptionObj.exception_responsebody);

        addCookie("BDUSS", HostBridge.getBDUSS());
        addCookie("stoken", HostBridge.getSTOKEN());
        // A failure of this feedback request is not reported again.
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {

    }

}
