/*
 * A paged data controller for the non-catering shop menu. Each HTTP task it builds asks for one
 * page of the fragment's shop, carrying the stored address coordinates and the fragment's category
 * id and dish activity id. These values are read from the fragment when the task is built, so
 * changing categoryId before the next request changes what is loaded.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.net.http.task.json.NonCateringShopCategoryTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class NonCateringShopDataController extends DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel> {
    private NonCateringShopMenuGridFragment fragment;

    NonCateringShopDataController(NonCateringShopMenuGridFragment fragment, Context context, Handler handler) {
        super(context, handler);
        this.fragment = fragment;
    }

    @Override
    public final DataSetJSONHttpTask createHttpTask(HttpCallBack callback) {
        return new NonCateringShopCategoryTask(context, callback, fragment.shopId, getNextId(),
                ShopAddressTask.CallbackAddressParams.getInstance().getLng(),
                ShopAddressTask.CallbackAddressParams.getInstance().getLat(), fragment.categoryId,
                fragment.dishActivityId);
    }

    @Override
    public final String getNextId() {
        // A missing or unparsable id from the base class becomes 0, giving "-1"; a base value of
        // "5" gives "4".
        int id = NumberParser.parseIntOrDefault(super.getNextId(), 0);
        return String.valueOf(id - 1);
    }
}
