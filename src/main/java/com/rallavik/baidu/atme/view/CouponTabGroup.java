/*
 * Groups coupon rows (CouponItemView bound to CouponItemModel) under a header inflated from
 * atme_coupon_tab_group_view.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.baidu.atme.AtmeResources.Layout;
import com.rallavik.baidu.atme.model.CouponItemModel;

public class CouponTabGroup extends GroupItem<CouponItemView, CouponItemModel> {

    public CouponTabGroup(Context context) {
        super(context);
    }

    /**
     * Each call inflates a new header view; with a null root, the XML root's layout_ attributes
     * are not applied.
     */
    @Override
    public View getGroupView() {
        return LayoutInflater.from(getContext()).inflate(Layout.atme_coupon_tab_group_view, null);
    }
}
