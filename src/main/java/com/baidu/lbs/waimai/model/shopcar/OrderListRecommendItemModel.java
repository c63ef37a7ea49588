/*
 * List item that carries the recommended shops shown by smart sorting. It only holds the list set
 * by its setter, and the getter hands back that same reference.
 */
package com.baidu.lbs.waimai.model.shopcar;

import com.baidu.lbs.waimai.model.OrderRecommendItemModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;

/**
 * 智能排序推荐商家视图
 *
 */
public class OrderListRecommendItemModel extends BaseListItemModel {

    private ArrayList<OrderRecommendItemModel> orderRecommendItemModels;

    public void setOrderRecommendItemModelArrayList(ArrayList<OrderRecommendItemModel> orderRecommendItemModels) {
        this.orderRecommendItemModels = orderRecommendItemModels;
    }

    public ArrayList<OrderRecommendItemModel> getOrderRecommendItemModels() {
        return orderRecommendItemModels;
    }

}
