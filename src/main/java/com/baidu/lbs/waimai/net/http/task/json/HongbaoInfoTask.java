/*
 * Fetches the share picture info for one order, parsing the reply as WXSharePicTaskModel. It posts
 * only the order id and, unlike most tasks here, no login token.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.WXSharePicTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 微信分享使用的图片
 */
public final class HongbaoInfoTask extends JSONHttpTask<WXSharePicTaskModel> {
    public HongbaoInfoTask(final Context context, final HttpCallBack httpCallBack, String orderId) {
        super(httpCallBack, context, "http://client.waimai.baidu.com/mobileui/gethongbaoinfo");
        addFormParams("order_id", orderId);
    }
}
