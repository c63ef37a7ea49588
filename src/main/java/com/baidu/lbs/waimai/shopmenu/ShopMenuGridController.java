/*
 * Supplies the paged data controller for the non-catering shop grid. Each HTTP task asks for the
 * fragment's shop at the coordinates held in the shared address parameters singleton. The paging
 * id it sends is the one getNextId returns.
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

final class ShopMenuGridController extends
        DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel> {

    private NonCateringShopMenuGridFragment fragment;

    ShopMenuGridController(NonCateringShopMenuGridFragment f, Context context, Handler handler) {
        super(context, handler);
        this.fragment = f;
    }

    @Override
    public final DataSetJSONHttpTask createHttpTask(HttpCallBack callback) {
        return new NonCateringShopViewTask(context, callback, fragment.shopId, getNextId(),
                ShopAddressTask.CallbackAddressParams.getInstance().getLng(),
                ShopAddressTask.CallbackAddressParams.getInstance().getLat(), null);
    }

    /**
     * Takes the base class's next id, parsed with a default of 0, minus one. For example "5"
     * becomes "4", and an unparseable id becomes "-1". createHttpTask calls this override, so each
     * request carries the lowered value.
     */
    @Override
    public final String getNextId() {
        int i = NumberParser.parseIntOrDefault(super.getNextId(), 0);
        i--;
        return String.valueOf(i);
    }
}
