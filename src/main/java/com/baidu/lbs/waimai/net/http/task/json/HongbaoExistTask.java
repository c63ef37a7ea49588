/*
 * Asks whether a red packet exists for the current shop-list query, parsing the reply as
 * BubbleInfoTaskModel. It posts the same search fields that ShopListTask2 sends: key, coordinates,
 * wd, sortby, taste, city and promotion. It sends no count, page or return_type fields.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.BubbleInfoTaskModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 查询是否有红包
 */
public final class HongbaoExistTask extends JSONHttpTask<BubbleInfoTaskModel> {
    public HongbaoExistTask(final Context context, final HttpCallBack httpCallBack, ShopListParams params, HomeModel.EightEntry entry) {
        super(httpCallBack, context, "http://client.waimai.baidu.com/mobileui/shop/v1/hongbaoexist");
        // The token comes from the ShopListParams object rather than PassportHelper, so it is
        // whatever value was stored in the params.
        addFormParams("bduss", params.getBuduss());
        addFormParams("key", params.getKey());
        addFormParams("lat", params.getLat() + "");
        addFormParams("lng", params.getLng() + "");
        addFormParams("wd", params.getWd());
        addFormParams("sortby", params.getSortby());
        addFormParams("taste", params.getTaste());
        addFormParams("city_id", ShopAddressTask.CallbackAddressParams.getInstance().getCityId());
        // When params.isBaiduShoplist() is true, the promotion is forced to "express" and
        // params.getPromotion() is ignored.
        if (params.isBaiduShoplist()) {
            addFormParams("promotion", "express");
        } else {
            addFormParams("promotion", params.getPromotion());
        }
        if (entry != null) {
            entry.getId();
        }
    }
}
