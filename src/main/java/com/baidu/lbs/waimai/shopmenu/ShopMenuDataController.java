/*
 * Paged data controller for the non-catering shop menu. Each page request is a
 * NonCateringShopViewTask that carries the fragment's shop id and sku id, the next page id, and
 * the longitude and latitude held by ShopAddressTask.CallbackAddressParams.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.net.http.task.json.NonCateringShopViewTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class ShopMenuDataController extends DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel>
{

    ShopMenuDataController(NonCateringShopMenuFragment noncateringshopmenufragment, Context context, 
            Handler handler)
    {
        super(context, handler);
        fragment = noncateringshopmenufragment;
    }

    @Override
    public final DataSetJSONHttpTask createHttpTask(HttpCallBack callBack) {
        return new NonCateringShopViewTask(context, callBack, fragment.shopId, getNextId(), ShopAddressTask.CallbackAddressParams.getInstance().getLng(), ShopAddressTask.CallbackAddressParams.getInstance().getLat(), fragment.skuId);
    }

    @Override
    public final String getNextId() {
        // The base class's next id is parsed with 0 as the fallback and then decremented, so "5"
        // becomes "4" and the fallback gives "-1"; any call to getNextId, including one from the
        // base class, gets the decremented value.
        int id = NumberParser.parseIntOrDefault(super.getNextId(), 0);
        return String.valueOf(--id);
    }

    private NonCateringShopMenuFragment fragment;
}
