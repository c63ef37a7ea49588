/*
 * Submits an order cancellation request and parses the reply as ShopCancelTaskModel. The type
 * argument picks one of two endpoints. Both endpoints receive the same five fields: order id,
 * reason code, custom reason, login token and note.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ShopCancelTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * <p>@mobileui/trade/v1/shopcancelapply</p>
 * <p>@mobileui/trade/v1/wmkfcancelapply</p>
 * 申请退单
 */
public final class ShopCancelApplyTask extends JSONHttpTask<ShopCancelTaskModel> {

    /**
     * @param httpCallBack       请求网络结果的回调接口
     * @param context            应用上下文
     * @param type               接口类型 0:商家取消订单申请接口 其他:外卖客服取消订单接口
     * @param orderId            订单号
     * @param applyReasonStatus  退单理由代码
     * @param applyReasonCustom  取消订单原因
     * @param detailInformation  取消订单备注信息
     */
    public ShopCancelApplyTask(HttpCallBack httpCallBack, final Context context, int type, final String orderId,
                               final String applyReasonStatus, final String applyReasonCustom, String detailInformation) {

        // Only type 0 selects shopcancelapply; every other value, e.g. 1 or -1, goes to
        // wmkfcancelapply.
        super(httpCallBack, context, type == 0 ? "http://client.waimai.baidu.com/mobileui/trade/v1/shopcancelapply" :
                "http://client.waimai.baidu.com/mobileui/trade/v1/wmkfcancelapply");
        addFormParams("order_id", orderId);
        addFormParams("apply_reason_status", applyReasonStatus);
        addFormParams("apply_reason_custom", applyReasonCustom);
        addFormParams("bduss", PassportHelper.getBDUSS());
        // The detailInformation note is sent under the field name "submit", not a name matching
        // the parameter.
        addFormParams("submit", detailInformation);
    }

}
