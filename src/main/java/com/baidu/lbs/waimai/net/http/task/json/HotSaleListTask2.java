/*
 * Requests one page of the daily dish list for a tag, paged through DataSetJSONHttpTask with the
 * start value "1" and a page size of 20. Address, city and coordinates are read from the shared
 * ShopAddressTask.CallbackAddressParams instance when the task is built.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.baidu.lbs.waimai.model.HotSaleListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class HotSaleListTask2 extends DataSetJSONHttpTask<HotSaleListModel, HotSaleItemModel> {
    public HotSaleListTask2(Context context, HttpCallBack httpCallBack, String tagId) {
        super(context, httpCallBack, "https://service.example/mobileui/shop/v1/dailysgydish", "1", 20);
        ShopAddressTask.CallbackAddressParams params = ShopAddressTask.CallbackAddressParams.getInstance();
        addFormParams("address", params.getAddressName());
        addFormParams("city_id", ShopAddressTask.CallbackAddressParams.getInstance().getCityId());
        // Concatenating with an empty string turns the coordinate into its decimal text, so 116.4
        // is sent as "116.4".
        addFormParams("lng", ""+params.getLng());
        addFormParams("lat", ""+params.getLat());
        addFormParams("tag_id", tagId);
    }
}
