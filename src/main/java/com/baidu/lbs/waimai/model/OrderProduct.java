/*
 * Represents one ordered item as received in order data and implements OrderProductBase, so
 * OrderProductContainerModel can copy it into a display model. Most getters return their field
 * directly. The image and jump getters read takeaway_menu_dishpic and product_detail_jump, and
 * getTotalWeight filters out weights that are not positive.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.List;

public class OrderProduct extends OrderProductBase {
    /**
     * Starts as "0" and keeps that value unless something assigns the field.
     */
    private String cart_id = "0";
    private String number;
    private List<DishFeatures> dish_features;
    private String total_price;
    private String name;
    private List<Groupons> groupons;
    private String takeaway_menu_dishpic;
    private String icon_url;
    private String real_price;
    private String total_weight;
    private String product_detail_jump;
    private String id;
    private String product_index;

    @Override
    public String getTotalWeight() {
        // Returns the weight only when it is non-empty and parses to more than zero. For example,
        // "1.5" passes through, while "0", "-2" and "" all give "".
        return !TextUtils.isEmpty(total_weight) && !(TypeUtil.parseFloat(total_weight) <= 0) ? total_weight : "";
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
        // Answers the base getDishUrl with the takeaway_menu_dishpic field.
        return takeaway_menu_dishpic;
    }

    @Override
    public String getJumpUrl() {
        // Answers the base getJumpUrl with the product_detail_jump field.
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
        return total_price;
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
