/*
 * Supplies the header view for an expandable group of coupon items, labelled with the fixed prefix
 * "凑单可用" followed by the amount string.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.itemview.ConfirmOrderCouponItemView;
import me.ele.star.order.model.CouponItemModel;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

/**
 * 可凑单使用的优惠
 */
public class AmountAvailableGroup extends ExpandableGroupItem<ConfirmOrderCouponItemView, CouponItemModel> {

    /**
     * Appended verbatim after the prefix; no formatting is applied.
     */
    public String amount;

    public AmountAvailableGroup(Context context, String amount) {
        super(context);
        this.amount = amount;
    }

    @Override
    public View getGroupView() {
        // A new header is inflated with no parent on every call, and a null amount would show as
        // the text "null" after the prefix.
        View couponGroupView = LayoutInflater.from(getContext()).inflate(LayoutRes2.order_coupon_tab_group_view, null);
        TextView mCouponDes = (TextView) couponGroupView.findViewById(IdRes2.coupon_des);
        mCouponDes.setText("凑单可用" + amount);
        return couponGroupView;
    }
}
