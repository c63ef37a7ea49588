/*
 * Holds one recommended product as strings (names, image, current and original price, jump link,
 * ids and jump type) as a list item. It has getters only, so its fields are read-only through its
 * methods.
 */
package com.rallavik.order.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class OrderRecommendItemModel extends BaseListItemModel {

    // 商品 名
    private String name;
    // 商品 图片url
    private String url;
    // 商家 名
    private String shop_name;
    // 现价
    private String current_price;
    // 原价
    private String origin_price;
    // 跳转 url
    private String jump_url;
    // 商品 id
    private String item_id;
    // 商家 id
    private String shop_id;
    // 跳转类型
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
     * The dish id comes from the item_id field; the getter name differs from the field name.
     */
    public String getDish_id() {
        return item_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    /**
     * The jump type is returned as text, and no values are checked here.
     */
    public String getType() {
        return type;
    }
}
