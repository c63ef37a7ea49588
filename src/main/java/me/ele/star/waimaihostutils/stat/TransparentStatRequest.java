/*
 * Reuses DATraceRequest against its own fixed endpoint and passes every constructor argument
 * through unchanged, the trace info included.
 */
package me.ele.star.waimaihostutils.stat;

import android.content.Context;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class TransparentStatRequest extends DATraceRequest {

    public TransparentStatRequest(HttpCallBack callback, Context context, String resId, String srcSub, String act, String overruleExt, String traceInfo) {
        super(callback, context, resId, srcSub, act, overruleExt, traceInfo, "https://api.example/huodong/transparent");
    }
}
