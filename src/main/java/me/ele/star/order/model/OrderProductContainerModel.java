/*
 * Turns any OrderProductBase into a flat holder of display values: the constructor reads each
 * getter once and stores the result, and the price and weight getters then decide what to show. A
 * refund count is kept apart from the source; it starts at 0 and is changed only through
 * setRefund_number.
 */
package me.ele.star.order.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class OrderProductContainerModel {
    public String name;
    public String number;
    public String total_price;
    public String real_price;
    public String icon_url;
    public String dish_url;
    public String dish_jump_url;
    public String total_weight;
    /**
     * Defaults to "0", but the constructor always overwrites it with the source's value, which may
     * be null.
     */
    public String cart_id = "0";
    public List<DishFeatures> dish_features;
    public List<Groupons> groupons;
    public String id;
    public String product_index;
    public List<String> detail_name;
    /**
     * 已退
     */
    public int refund_number = 0;

    /**
     * The source must not be null, or the first getter call throws NullPointerException. When the
     * source is an OrderProductOfPartialRefund, total_price receives that product's refund total,
     * because its getTotal_price returns total_refund.
     */
    public OrderProductContainerModel(OrderProductBase orderProducts) {
        cart_id = orderProducts.getCart_id();
        number = orderProducts.getNumber();
        total_price = orderProducts.getTotal_price();
        name = orderProducts.getName();
        dish_features = orderProducts.getDish_features();
        groupons = orderProducts.getGroupons();
        icon_url = orderProducts.getIcon_url();
        dish_url = orderProducts.getDishUrl();
        dish_jump_url = orderProducts.getJumpUrl();
        real_price = orderProducts.getReal_price();
        total_weight = orderProducts.getTotalWeight();
        id = orderProducts.getId();
        product_index = orderProducts.getProduct_index();
        detail_name = orderProducts.getDetailName();
    }

    public void setRefund_number(int refund_number) {
        this.refund_number = refund_number;
    }

    public int getRefund_number() {
        return refund_number;
    }

    /**
     * Hides weights that are empty or not above zero. For example, "0" or "" gives "" and "1.5"
     * gives "1.5", so callers can treat "" as no weight to show.
     */
    public String getTotalWeight() {
        if (TextUtils.isEmpty(total_weight) || NumberUtils.parseFloat(total_weight) <= 0f) {
            return "";
        }
        return total_weight;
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
     * Shows the real price when there is one, otherwise the total. With real "8" and total "10"
     * this gives "8"; with no real price it gives "10".
     */
    public String getRightShowPrice() {
        return (TextUtils.isEmpty(real_price) ? total_price : real_price);
    }

    /**
     * Shows the total only as the second price beside a real price. With real "8" and total "10"
     * this gives "10"; with no real price it gives "" so that "10" is not shown twice.
     */
    public String getLeftShowPrice() {
        return (TextUtils.isEmpty(real_price) ? "" : total_price);
    }

    public String getId() {
        return id;
    }

    public String getProduct_index() {
        return product_index;
    }

    public List<String> getDetailName() {
        return detail_name;
    }

}
