/*
 * Searches one shop's goods by keyword, one page of 20 at a time, returning SupermarketItemModel
 * entries. The constructor posts the shop id, keyword, paging fields and the coordinates from the
 * shared CallbackAddressParams singleton. It also keeps shopId, isStore and takeOutBoxPrice so
 * getDataSet can stamp them onto every parsed item.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.SupermarketItemModel;
import com.baidu.lbs.waimai.model.SupermarketListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

import java.util.List;

/**
 * 商家商品加载任务
 */
public final class ShopViewSearchTask extends DataSetJSONHttpTask<SupermarketListModel, SupermarketItemModel> {

    /**
     * These are held to be copied onto each result item in getDataSet; of the three, only shopId
     * is also sent in the request.
     */
    private String shopId, isStore, takeOutBoxPrice;

    public ShopViewSearchTask(final Context context, final HttpCallBack httpCallBack, final String page,
                              final String keyWord, String shopId, String isStore, String takeOutBoxPrice) {

        super(context, httpCallBack,
                "http://client.waimai.baidu.com/mobileui/shop/v1/shopviewsearch", page, 20);
        this.shopId = shopId;
        this.isStore = isStore;
        this.takeOutBoxPrice = takeOutBoxPrice;
        ShopAddressTask.CallbackAddressParams params = ShopAddressTask.CallbackAddressParams.getInstance();
        addFormParams("shop_id", shopId);
        addFormParams("lng", String.valueOf(params.getLng()));
        addFormParams("lat", String.valueOf(params.getLat()));
        addFormParams("wd", keyWord);
        // Paging here uses the names curr_page and page_size rather than the page and count of the
        // other list tasks, with the same size 20 given to the base class.
        addFormParams("curr_page", page);
        addFormParams("page_size", "20");
    }

    @Override
    public List<SupermarketItemModel> getDataSet() {
        // Each call rewrites the three fields on every item from super.getDataSet(), so items
        // carry this task's values whatever the server returned; an empty list comes back
        // unchanged.
        List<SupermarketItemModel> infoModelList = super.getDataSet();
        for (SupermarketItemModel item : infoModelList) {
            // 在这里将shopId，isStore,takeOutBoxPrice重新赋值一次
            item.setShopId(this.shopId);
            item.setIsStore(this.isStore);
            item.setTakeOutBoxPrice(this.takeOutBoxPrice);
        }
        return infoModelList;
    }

}
