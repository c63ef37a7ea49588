/*
 * Sends a statistics trace event through DATraceRequest, passing category, action, labels and
 * reference type unchanged and fixing the target to the transparent GIF endpoint.
 */
package me.ele.star.waimaihostutils.stat;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class StatReporter extends DATraceRequest {
    public StatReporter(HttpCallBack callback, Context context, String eventCategory,
            String eventAction, String eventLabel, String mainOpLabel, String refType) {
        super(callback, context, eventCategory, eventAction, eventLabel, mainOpLabel, refType,
                ApiEndpoints.TRANSPARENT_GIF_URL);
    }
}
