/*
 * Sends one exception record to the exception endpoint, passing five fields of the given
 * ExceptionFeedbackObj as URL parameters; the reply is not read, because processResponse does
 * nothing.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.ExceptionFeedbackObj;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

import okhttp3.Response;

public class ExceptionReportTask extends HttpTask {

    public ExceptionReportTask(HttpCallBack httpCallBack, Context context, ExceptionFeedbackObj report) {
        super(httpCallBack, context, AppConstants.exceptionGifUrl);
        this.addURLParams("exception_path", report.exception_path);
        this.addURLParams("exception_time", report.exception_time);
        this.addURLParams("exception_type", report.exception_type);
        this.addURLParams("exception_desc", report.exception_desc);
        // The field exception_responsebody is sent under the shorter key exception_resbody.
        this.addURLParams("exception_resbody", report.exception_responsebody);
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {

    }
}
