/*
 * Abstract cart list entry that adds shop id, selection, delivery-range and edit-state queries to
 * the shared shop info model.
 */
package com.baidu.lbs.waimai.model.shopcar;

import com.baidu.lbs.waimai.model.BaseShopInfoModel;

/**
 * 购物车的基类
 */
public abstract class BaseShopCarItemModel extends BaseShopInfoModel {

    public abstract String getShopId();

    public abstract boolean getIsSelect();

    public abstract boolean getIsInRegin();

    public abstract boolean getIsInEdit();
}
