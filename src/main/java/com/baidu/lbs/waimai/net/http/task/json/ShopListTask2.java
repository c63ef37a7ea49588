/*
 * Loads one page of the shop list as a paged DataSetJSONHttpTask producing ShopItemModel entries.
 * It posts the ShopListParams filters, the login token, the city id from the shared
 * CallbackAddressParams singleton, and paging fields. The four-argument constructor builds the
 * whole request. The five-argument one delegates to it and then adds jingang_id when an entry is
 * given.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

/**
 * 商家列表，新的
 */
public final class ShopListTask2 extends DataSetJSONHttpTask<ShopListModel, ShopItemModel> {

    public ShopListTask2(final Context context, final HttpCallBack httpCallBack, final String page,
                         ShopListParams params) {

        // The page size 20 given to the base class and the "count" field below are the same
        // number, so both need changing together.
        super(context, httpCallBack,
                "http://client.waimai.baidu.com/shopui/na/v1/shoplist", page, 20);

        addFormParams("count", "20");
        addFormParams("bduss", PassportHelper.getBDUSS());
        addFormParams("page", page);
        addFormParams("key", params.getKey());
        addFormParams("lat", params.getLat() + "");
        addFormParams("lng", params.getLng() + "");
        addFormParams("wd", params.getWd());
        addFormParams("sortby", params.getSortby());
        addFormParams("taste", params.getTaste());
        addFormParams("city_id", ShopAddressTask.CallbackAddressParams.getInstance().getCityId());
        if (params.isBaiduShoplist()) {
            addFormParams("promotion", "express");
        } else {
            addFormParams("promotion", params.getPromotion());
        }
        // The comparison is on the string: "1" sends return_type=refresh, while any other value,
        // e.g. "2" or "01", sends paging.
        if ("1".equals(page)) {
            addFormParams("return_type", "refresh");
        } else {
            addFormParams("return_type", "paging");
        }
    }

    public ShopListTask2(final Context context, final HttpCallBack httpCallBack, final String page,
                         ShopListParams params, HomeModel.EightEntry entry) {
        this(context, httpCallBack, page, params);
        // A null entry leaves the request identical to the four-argument form.
        if (entry != null) {
            addFormParams("jingang_id", entry.getId());
        }
    }

}
