/*
 * Loads one page of orders awaiting a review as OrderItemModel entries, posting a page size of 20,
 * the login token and the page value.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

/**
 * 待点评订单列表
 */
public final class UncommentOrderListTask extends DataSetJSONHttpTask<OrderListModel, OrderItemModel> {

    public UncommentOrderListTask(final Context context, final HttpCallBack httpCallBack,
                                  final String page) {
        super(context, httpCallBack, "http://client.waimai.baidu.com/mobileui/trade/v1/uncommentorderlist", page,
                20);
        addFormParams("count", "20");// 接口要String类型
        addFormParams("bduss", PassportHelper.getBDUSS());
        // The page string is sent under the name "start", while the base class receives it as the
        // page argument together with size 20.
        addFormParams("start", page);
    }

}
