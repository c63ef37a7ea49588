/*
 * Represents one product line of an order as filled from response fields, exposing it through the
 * OrderProductBase accessors so OrderProductContainerModel can copy it. Several accessors read
 * fields with different names, and the weight getter normalizes its value instead of returning it
 * raw.
 */
package com.rallavik.order.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品列表项
 */
public class OrderProduct extends OrderProductBase {

    /**
     * Defaults to "0", so the cart id is not null when nothing overwrites it.
     */
    private String cart_id = "0";
    private String number;
    private String total_price;
    private String total_weight;
    private String real_price;
    private String name;
    private String id;
    private String icon_url; //主详页搭载图片
    //缩略图
    private String takeaway_menu_dishpic;
    //点击进详情
    private String product_detail_jump;
    private String product_index;
    //特征，目前作为商品口味 eg：辣
    private List<DishFeatures> dish_features;
    private List<Groupons> groupons;
    private ArrayList<String> detail_name;

    @Override
    public String getCart_id() {
        return cart_id;
    }

    /**
     * Returns "" when the weight is empty or parses to zero or less, so "0" yields "" while "1.5"
     * is returned unchanged.
     */
    @Override
    public String getTotalWeight() {
        return TextUtils.isEmpty(total_weight) || TypeUtil.parseFloat(total_weight) <= 0 ? "" : total_weight;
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
    public List<DishFeatures> getDish_features() {
        return dish_features;
    }

    /**
     * The thumbnail comes from takeaway_menu_dishpic, not from icon_url, which is a separate
     * detail-page image.
     */
    @Override
    public String getDishUrl() {
        return takeaway_menu_dishpic;
    }

    /**
     * Returns product_detail_jump, the link followed when the product is tapped.
     */
    @Override
    public String getJumpUrl() {
        return product_detail_jump;
    }

    @Override
    public List<Groupons> getGroupons() {
        return groupons;
    }

    /**
     * @return 商品份数 String
     */
    public String getNumber() {
        return number;
    }

    /**
     * @return 此商品组合金额。例如【第二份半价】、【一份原价和一份半价】 String
     */
    public String getTotal_price() {
        return total_price;
    }

    /**
     * @return 商品名 String
     */
    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getProduct_index() {
        return product_index;
    }

    @Override
    public List<String> getDetailName() {
        return detail_name;
    }
}
