/*
 * List item for a shop suggestion that carries an id, name, sell count and logo, all kept as
 * strings; getId supplies the id through BaseListItemModel's getter.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.comuilib.model.BaseListItemModel;

public class ShopSug extends BaseListItemModel {
    public String id;
    public String shop_name;
    public String sell_count;
    public String shop_logo;

    @Override
    public String getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getSell_count() {
        return sell_count;
    }

    public String getShop_logo() {
        return shop_logo;
    }

}
