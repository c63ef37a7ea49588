/*
 * Abstract shop list item: subclasses supply the collection coupon, welfare activity info and an
 * expanded flag that can be set and read back.
 */
package me.ele.star.waimaihostutils.model;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;

public abstract  class BaseShopInfoModel extends BaseListItemModel {

    public abstract CollectionCoupon getCollection_coupon();

    public abstract List<WelfareActInfo> getWelfareActInfos();

    public abstract boolean isExpanded();

    public abstract void setExpanded(boolean expanded);
}
