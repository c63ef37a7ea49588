package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;

import app.network.DataSetListRequest;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * One page of a non-catering shop's menu (the shopview request of NonCateringShopViewTask), in the
 * form that the list controllers of the grid fragments load.
 */
public final class MenuListTask extends DataSetListRequest<NonCateringShopViewModel, NonCateringShopMenuItemModel> {
    public MenuListTask(Context context, HttpCallBack callBack, String shopId, String currPage, double lng, double lat, String skuId) {
        super(context, callBack, me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/shop/v1/shopview", "", 21);
        addFormParams("display", "json");
        addFormParams("lat", String.valueOf(lat));
        addFormParams("lng", String.valueOf(lng));
        addFormParams("shop_id", shopId);
        addFormParams("curr_page", currPage);
        addFormParams("page_size", "21");
        addFormParams("bduss", PassportHelper.getBDUSS());
        // sku_id goes only with the first page ("0").
        if (!TextUtils.isEmpty(skuId) && "0".equals(currPage)) {
            addFormParams("sku_id", skuId);
        }
    }
}
