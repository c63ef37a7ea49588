/*
 * Sends an exception feedback record. Its five fields go into the URL query rather than the form
 * body, and the host session values go in as cookies. The reply is ignored.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.ExceptionFeedbackObj;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

import okhttp3.Response;

public class ExceptionFeedbackTask extends HttpTask {

    public ExceptionFeedbackTask(HttpCallBack httpCallBack, Context context, final ExceptionFeedbackObj exceptionObj) {
        super(httpCallBack, context, Constants.Net.EXCEPTION_URL);
        addURLParams("exception_path", exceptionObj.exception_path); //问题模块
        addURLParams("exception_time", exceptionObj.exception_time); //异常发生时间
        addURLParams("exception_type", exceptionObj.exception_type); //问题类型
        addURLParams("exception_desc", exceptionObj.exception_desc); //问题描述
        // The object's exception_responsebody field is sent under the shorter name
        // exception_resbody.
        addURLParams("exception_resbody", exceptionObj.exception_responsebody); //问题请求
        addCookie("ELEUSS", HostBridge.getEleUss());
        addCookie("ELEUID", HostBridge.getEleUid());
        // False here matches the other tasks in this package that carry error reports themselves.
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {

    }
}
