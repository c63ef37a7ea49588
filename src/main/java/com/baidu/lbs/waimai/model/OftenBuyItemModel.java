/*
 * Read-only holder for one shop entry in a list: link, shop name, logo, recommendation text and an
 * identifier, exposed through getters only.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class OftenBuyItemModel extends BaseListItemModel {

    private String url;
    private String shop_name;
    private String logo_url;
    private String recommend_text;
    /**
     * No getter in this class reads this field.
     */
    private int position;
    private String wid;

    public String getUrl() {
        return url;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getRecommend_text() {
        return recommend_text;
    }

    public String getWid() {
        return wid;
    }
}
