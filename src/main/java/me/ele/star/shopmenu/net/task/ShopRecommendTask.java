/*
 * Requests shops similar to a given one by name and id. It then numbers each recommended shop by
 * its place in the returned list before handing the model out.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.JsonHttpTask;

import java.util.List;

import me.ele.star.shopmenu.model.ShopRecommendItemModel;
import me.ele.star.shopmenu.model.ShopRecommendModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * The base type is used raw, so getModel returns Object and callers cast the result;
 * getRecommendModel gives the typed result.
 */
public class ShopRecommendTask extends JsonHttpTask {
    public ShopRecommendTask(HttpCallBack callBack, Context context, String shopName, String shopId) {
        super(callBack, context, AppConstants.ApiEndpoints.similarShopRecommendUrl);
        InstantFixClassMap.get(2279, 14509);
        addURLParams("shop_name", shopName);
        addURLParams("shop_id", shopId);
    }

    /**
     * Routes the generic accessor through getRecommendModel, so every read of the model also gets
     * the position numbering.
     */
    @Override
    public Object getModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2279, 14511);
        return incrementalChange != null ? incrementalChange._access$dispatch(14511, this) : getRecommendModel();
    }

    public ShopRecommendModel getRecommendModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2279, 14510);
        if (incrementalChange != null) {
            return (ShopRecommendModel) incrementalChange._access$dispatch(14510, this);
        }
        // A null model, meaning nothing has been parsed, is returned as is without numbering.
        ShopRecommendModel model = (ShopRecommendModel) super.getModel();
        if (model != null) {
            List<ShopRecommendItemModel> shopRecommendList = model.getShopRecommendList();
            if (CommonUtils.isListNotEmpty(shopRecommendList)) {
                // Positions are 1-based, so a list of three shops gets positions 1, 2 and 3.
                // Repeated calls write the same values again.
                for (int i = 0; i < shopRecommendList.size(); i++) {
                    ShopRecommendItemModel shopRecommendItemModel = shopRecommendList.get(i);
                    shopRecommendItemModel.setPosition(i + 1);
                }
            }
        }
        return model;
    }
}
