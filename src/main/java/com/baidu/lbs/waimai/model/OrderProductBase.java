/*
 * Declares the getters every order product type must supply, so OrderProductContainerModel can
 * build itself from either an ordered item or a partially refunded item without knowing which one
 * it got.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;

import java.util.List;

public abstract class OrderProductBase {
    /**
     * Implementations differ here: OrderProduct drops non-positive weights, while
     * OrderProductOfPartialRefund returns the raw value.
     */
    public abstract String getTotalWeight();
    public abstract String getReal_price();
    public abstract String getIcon_url();
    public abstract String getDishUrl();
    public abstract String getJumpUrl();
    public abstract String getCart_id();
    public abstract List<Groupons> getGroupons();
    public abstract List<DishFeatures> getDish_features();
    public abstract String getNumber();
    public abstract String getTotal_price();
    public abstract String getName();
    public abstract String getId();
    public abstract String getProduct_index();
}
