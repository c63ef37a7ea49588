/*
 * Builds a display model for one product line by copying every value out of any OrderProductBase
 * at construction. After the constructor returns, the model no longer refers to the source
 * product. The only value that can change afterwards is refund_number, through its setter. Two
 * helpers choose which price goes on each side of a row, depending on whether a real price is
 * present.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.List;

public class OrderProductContainerModel {
    private String cart_id = "0";
    private String number;
    private List<DishFeatures> dish_features;
    private String total_price;
    private String name;
    private List<Groupons> groupons;
    private String icon_url;
    private String real_price;
    private String total_weight;
    private String dish_url;
    private String dish_jump_url;
    private String id;
    private String product_index;
    /**
     * Stays 0 until setRefund_number is called, because the constructor does not take it from the
     * product.
     */
    private int refund_number = 0;

    /**
     * The product must be non-null, since each getter is called on it directly.
     */
    public OrderProductContainerModel(OrderProductBase product) {
        // Overwrites the "0" default with whatever the product returns, even null.
        cart_id = product.getCart_id();
        number = product.getNumber();
        total_price = product.getTotal_price();
        name = product.getName();
        dish_features = product.getDish_features();
        groupons = product.getGroupons();
        icon_url = product.getIcon_url();
        dish_url = product.getDishUrl();
        dish_jump_url = product.getJumpUrl();
        real_price = product.getReal_price();
        total_weight = product.getTotalWeight();
        id = product.getId();
        product_index = product.getProduct_index();
    }

    public void setRefund_number(int refund_number) {
        this.refund_number = refund_number;
    }

    public int getRefund_number() {
        return refund_number;
    }

    public String getTotalWeight() {
        // Applies the positive-weight filter again, which matters for partial-refund products
        // whose getTotalWeight returns the raw value. For example, "0.0" copied from one becomes
        // "" here.
        return !TextUtils.isEmpty(total_weight) && !(TypeUtil.parseFloat(total_weight) <= 0) ? total_weight : "";
    }

    public String getReal_price() {
        return real_price;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getDish_url() {
        return dish_url;
    }

    public String getDish_jump_url() {
        return dish_jump_url;
    }

    public String getCart_id() {
        return cart_id;
    }

    public List<Groupons> getGroupons() {
        return groupons;
    }

    public List<DishFeatures> getDish_features() {
        return dish_features;
    }

    public String getNumber() {
        return number;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getName() {
        return name;
    }

    /**
     * Shows the real price on the right when one exists, otherwise the total price. For example,
     * real "8" with total "10" gives "8", and an empty real price gives "10".
     */
    public String getRightShowPrice() {
        return TextUtils.isEmpty(real_price) ? total_price : real_price;
    }

    /**
     * Pairs with getRightShowPrice by showing the total price on the left only when a real price
     * exists. So "8" on the right sits beside "10" on the left, and with no real price the left
     * side is "".
     */
    public String getLeftShowPrice() {
        return TextUtils.isEmpty(real_price) ? "" : total_price;
    }

    public String getId() {
        return id;
    }

    public String getProduct_index() {
        return product_index;
    }

}
