/*
 * Holds one recommended item for a list. It carries display name, image url, shop name, current
 * and original price, jump target, item and shop ids, and a type, all kept as text.
 */
package me.ele.star.order.model;

import me.ele.star.comuilib.model.BaseListItemModel;

public class OrderRecommendItemModel extends BaseListItemModel {
    public String name;
    public String url;
    public String shop_name;
    public String current_price;
    public String origin_price;
    public String jump_url;
    public String item_id;
    public String shop_id;
    public String type;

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
     * The dish id is read from item_id; this class has no field named for dishes.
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
