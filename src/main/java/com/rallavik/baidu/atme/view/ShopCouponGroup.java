/*
 * Supplies the group view for a GroupItem of CouponItemView rows over CouponItemModel data,
 * inflating a new coupon shop group layout on each call.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.CouponItemModel;

public class ShopCouponGroup extends GroupItem<CouponItemView, CouponItemModel> {

    public ShopCouponGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        // With a null parent, the layout root's own layout params are dropped.
        return LayoutInflater.from(getContext()).inflate(AtmeResources.Layout.atme_coupon_shop_group_view, null);
    }

}
