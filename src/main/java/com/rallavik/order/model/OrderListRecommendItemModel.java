/*
 * Wraps a list of recommendation items as one row of a list view, taking its row behaviour from
 * the list-item base class it extends.
 */
package com.rallavik.order.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;

/**
 * 订单列表优惠商家 model
 */
public class OrderListRecommendItemModel extends BaseListItemModel {

    // 商品列表
    private ArrayList<OrderRecommendItemModel> orderRecommendItemModels;

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter.
     */
    public void setOrderRecommendItemModelArrayList(ArrayList<OrderRecommendItemModel> orderRecommendItemModels) {
        this.orderRecommendItemModels = orderRecommendItemModels;
    }

    public ArrayList<OrderRecommendItemModel> getOrderRecommendItemModels() {
        return orderRecommendItemModels;
    }

}
