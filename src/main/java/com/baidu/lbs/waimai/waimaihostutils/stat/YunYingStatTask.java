/*
 * Sends the same request as BaseStatTask, passing every argument through unchanged, but always to
 * the fixed activity-statistics URL supplied as the last constructor argument.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

public class YunYingStatTask extends BaseStatTask {

    public YunYingStatTask(HttpCallBack callBack, Context context, String statId, String curRefer, String act,
                           String identiter, String traceParams) {
        super(callBack, context, statId, curRefer, act, identiter, traceParams, "http://activity.example/huodong/transparent");
    }
}
