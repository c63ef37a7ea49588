/*
 * Builds a statistics HTTP request whose reply is ignored. The constructor passes the url to
 * HttpTask and then attaches the stat fields as URL parameters and the user identity as cookies.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import okhttp3.Response;

public class BaseStatTask extends HttpTask {
    public BaseStatTask(HttpCallBack callBack, Context context, String src, String refer, String act, String ext, String trace, String url) {
        super(callBack, context, url);
        addStatParams(context, src, refer, act, ext, trace);
    }

    /**
     * Adds a fixed set of fields. da_time is the send time in milliseconds, lat and lng go out as
     * empty strings while the host location goes in e_lat and e_lng, and da_trace is added only
     * when a trace is given.
     */
    private void addStatParams(Context context, String src, String refer, String act, String ext, String trace) {
        String lat = "";
        String lng = "";
        addURLParams("da_time", String.valueOf(System.currentTimeMillis()));
        addURLParams("da_src", src);
        addURLParams("da_refer", refer);
        addURLParams("da_ext", ext);
        addURLParams("da_act", act);
        addURLParams("lat", lat);
        addURLParams("lng", lng);
        addURLParams("e_lat", "" + HostBridge.getLat());
        addURLParams("e_lng", "" + HostBridge.getLng());
        addURLParams("eleuid", HostBridge.getEleUid());
        addURLParams("serial", StatUtils.getSerial());
        addURLParams("android_id", StatUtils.getAndroidId(context));
        if (!TextUtils.isEmpty(trace)) {
            addURLParams("da_trace", trace);
        }
        // Creates a session id first when none exists yet, so this check must stay before the
        // session_id read below.
        if (TextUtils.isEmpty(StatUtils.currentSessionId)) {
            StatUtils.updateSession();
        }
        addURLParams("session_id", StatUtils.currentSessionId);
        addCookie("ELEUSS", HostBridge.getEleUss());
        addCookie("ELEUID", HostBridge.getEleUid());
        setExceptionReport(false);
    }

    /**
     * The response is dropped without being parsed.
     */
    @Override
    public void processResponse(Response response) {
    }
}
