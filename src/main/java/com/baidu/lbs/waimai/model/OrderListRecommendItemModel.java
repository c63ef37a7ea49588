/*
 * Holds a list of OrderRecommendItemModel entries as a single list row.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;

public class OrderListRecommendItemModel  extends BaseListItemModel {

    private ArrayList<OrderRecommendItemModel> orderRecommendItemModels;

    /**
     * Stores the given list reference without copying it. Until this is called, the getter returns
     * null.
     */
    public void setOrderRecommendItemModelArrayList(ArrayList<OrderRecommendItemModel> arrayList) {
        orderRecommendItemModels = arrayList;
    }

    public ArrayList<OrderRecommendItemModel> getOrderRecommendItemModels() {
        return orderRecommendItemModels;
    }

}
