/*
 * Models one recommended dish in an order's recommendation list, with name, image, shop, current
 * and original price, jump link and type, all as strings with read-only getters.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class OrderRecommendItemModel extends BaseListItemModel {
    private String item_id;
    private String name;
    private String url;
    private String shop_id;
    private String shop_name;
    private String current_price;
    private String origin_price;
    private String jump_url;
    private String type;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getJump_url() {
        return jump_url;
    }

    /**
     * Reads the dish id from the item_id field; no getter uses the item_id name.
     */
    public String getDish_id() {
        return item_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getType() {
        return type;
    }
}
