/*
 * Copies a product line from any OrderProductBase into one display model and adds the price-pair
 * logic the view reads. A refund count can be attached afterwards through its setter, because the
 * source never supplies it.
 */
package com.rallavik.order.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.List;

public class OrderProductContainerModel {

    private String cart_id = "0";
    private String number;
    private String total_price;
    private String total_weight;
    private String real_price;
    private String name;
    private String id;
    private String icon_url; //主详页搭载图片
    //缩略图
    private String dish_url;
    //点击进详情
    private String dish_jump_url;
    private String product_index;
    //特征，目前作为商品口味 eg：辣
    private List<DishFeatures> dish_features;
    private List<Groupons> groupons;
    private List<String> detail_name;

    /**
     * Starts at 0 and changes only through setRefund_number; the constructor does not touch it.
     */
    private int refund_number = 0;

    public void setRefund_number(int refund_number) {
        this.refund_number = refund_number;
    }

    public int getRefund_number() {
        return refund_number;
    }

    /**
     * The source must not be null, since every line dereferences it. Lists are copied by
     * reference, so changes to the source lists show here. The default cart id above is replaced
     * by whatever the source returns, even null.
     */
    public OrderProductContainerModel(OrderProductBase dataSource) {
        cart_id = dataSource.getCart_id();
        number = dataSource.getNumber();
        total_price = dataSource.getTotal_price();
        name = dataSource.getName();
        dish_features = dataSource.getDish_features();
        groupons = dataSource.getGroupons();
        icon_url = dataSource.getIcon_url();
        dish_url = dataSource.getDishUrl();
        dish_jump_url = dataSource.getJumpUrl();
        real_price = dataSource.getReal_price();
        total_weight = dataSource.getTotalWeight();
        id = dataSource.getId();
        product_index = dataSource.getProduct_index();
        detail_name = dataSource.getDetailName();
    }

    /**
     * Normalizes again because a partial-refund source passes its weight raw: an empty or
     * non-positive value gives "", e.g. "-1" gives "".
     */
    public String getTotalWeight() {
        return TextUtils.isEmpty(total_weight) || TypeUtil.parseFloat(total_weight) <= 0 ? "" : total_weight;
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
     * With a real price, the right side shows it and the left side shows total_price, e.g. real
     * "15" and total "20" give right "15" and left "20". With no real price, the right side shows
     * "20" and the left side shows "".
     */
    public String getRightShowPrice() {
        return TextUtils.isEmpty(real_price) ? total_price : real_price;
    }

    public String getLeftShowPrice() {
        return TextUtils.isEmpty(real_price) ? "" : total_price;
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
