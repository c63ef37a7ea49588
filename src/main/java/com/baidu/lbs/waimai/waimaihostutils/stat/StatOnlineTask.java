/*
 * Sends a stat record to the Constants.Net.UDA endpoint, passing every field unchanged to
 * BaseStatTask, which adds the parameters and cookies.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

public class StatOnlineTask extends BaseStatTask {
    public StatOnlineTask(HttpCallBack callBack, Context context, String src, String refer, String act, String ext, String trace) {
        super(callBack, context, src, refer, act, ext, trace, Constants.Net.UDA);
    }
}
