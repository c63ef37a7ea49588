/*
 * setData keeps the given list reference as is, and getData returns null until data is set or
 * parsed.
 */
package com.rallavik.shopmenu.model;

import java.util.List;

/**
 * 生态链商家页面的菜品项，带有子菜品列表
 */
public class EcologicalShopMenuContentItemModel extends ShopMenuContentItemModel {

    private List<ShopMenuContentItemModel> mData;

    public void setData(List<ShopMenuContentItemModel> data) {
        mData = data;
    }

    public List<ShopMenuContentItemModel> getData() {
        return mData;
    }
}
