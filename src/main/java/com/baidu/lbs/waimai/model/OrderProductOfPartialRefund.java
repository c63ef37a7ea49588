/*
 * Represents one item in a partial refund, parsed from the refund_products list of
 * OrderPartialRefundModel. It implements OrderProductBase so OrderProductContainerModel can show
 * it like an ordered item. getTotal_price answers with the refunded amount instead of a total
 * price, and getTotalWeight passes the weight through unfiltered.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;

import java.util.List;

public class OrderProductOfPartialRefund extends OrderProductBase {
    /**
     * Starts as "0" and keeps that value unless something assigns the field.
     */
    private String cart_id = "0";
    private String number;
    private String total_refund;
    private String total_price;
    private List<DishFeatures> dish_features;
    private List<Groupons> groupons;
    private String takeaway_menu_dishpic;
    private String icon_url;
    private String real_price;
    private String total_weight;
    private String product_detail_jump;
    private String name;
    private String id;
    private String product_index;

    /**
     * Holds the amount refunded for this item, which getTotal_price also returns.
     */
    public String getTotal_refund() {
        return total_refund;
    }

    @Override
    public String getTotalWeight() {
        // Unlike OrderProduct, this does no filtering; the container applies the positive-weight
        // check when it copies this value.
        return total_weight;
    }

    @Override
    public String getReal_price() {
        return real_price;
    }

    @Override
    public String getIcon_url() {
        return icon_url;
    }

    @Override
    public String getDishUrl() {
        return takeaway_menu_dishpic;
    }

    @Override
    public String getJumpUrl() {
        return product_detail_jump;
    }

    @Override
    public String getCart_id() {
        return cart_id;
    }

    @Override
    public List<Groupons> getGroupons() {
        return groupons;
    }

    @Override
    public List<DishFeatures> getDish_features() {
        return dish_features;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getTotal_price() {
        // Returns total_refund, so a container built from this item shows the refund amount
        // wherever it would show a total price.
        return getTotal_refund();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getProduct_index() {
        return product_index;
    }
}
