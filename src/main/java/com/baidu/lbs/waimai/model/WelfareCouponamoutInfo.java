/*
 * Adapts a welfare coupon entry to WelfareAdapter.WelfareItem, taking its icon url from type
 * through HomeModel.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.adapter.WelfareAdapter;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;

public class WelfareCouponamoutInfo implements WelfareAdapter.WelfareItem {

    private String msg;
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Overwrites the url field with HomeModel's icon for type, so getSelectedUrl converts the
     * parsed url until getUrl has run.
     */
    @Override
    public String getUrl() {
        return url = HomeModel.getWelfareInfoIconUrl(type);
    }


    @Override
    public String getSelectedUrl() {
        return ImageLoader.convertUrl(url);
    }

}
