/*
 * Builds an HTTP task that sends one trace hit. The constructor passes the callback, context and
 * url to HttpTask and then appends tracking query parameters: the current time in milliseconds,
 * the session token and user id from UserSession, the given trace strings and a StatReporter2
 * session id. processResponse is empty, so nothing is done with the reply.
 */
package me.ele.star.waimaihostutils.stat;

import android.content.Context;
import android.text.TextUtils;

import app.network.HttpTask;
import app.network.UserSession;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

import okhttp3.Response;

public class DATraceRequest extends HttpTask {

    public DATraceRequest(HttpCallBack callback, Context context, String refer, String act, String da_src, String da_ext, String da_trace, String url) {
        super(callback, context, url);
        addTraceParams(context, refer, act, da_src, da_ext, da_trace);
    }

    private void addTraceParams(Context context, String refer, String act, String da_src, String da_ext, String da_trace) {
        addURLParams("da_time", String.valueOf(System.currentTimeMillis()));
        addURLParams("da_src", refer);
        addURLParams("da_refer", act);
        addURLParams("da_ext", da_ext);
        addURLParams("da_act", da_src);
        addURLParams("eleuss", UserSession.getSessionToken());
        addURLParams("eleuid", UserSession.getUserId());
        // da_trace is left out when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(da_trace)) {
            addURLParams("da_trace", da_trace);
        }
        // StatReporter2.initSession is called only when sessionId is null or empty, and it runs
        // before sessionId is read for session_id.
        if (TextUtils.isEmpty(StatReporter2.sessionId)) {
            StatReporter2.initSession();
        }
        addURLParams("session_id", StatReporter2.sessionId);

        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {

    }
}
