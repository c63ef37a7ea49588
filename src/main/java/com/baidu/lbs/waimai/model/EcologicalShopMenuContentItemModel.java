/*
 * Menu item that also holds a nested list of menu items, set and read through plain accessors.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class EcologicalShopMenuContentItemModel extends ShopMenuContentItemModel {

    private List<ShopMenuContentItemModel> mData;

    public void setData(List<ShopMenuContentItemModel> mData) {
        this.mData = mData;
    }

    public List<ShopMenuContentItemModel> getData() {
        return mData;
    }
}
