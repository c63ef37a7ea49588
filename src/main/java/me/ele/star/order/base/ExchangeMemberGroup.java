/*
 * Builds the header for an expandable group of member exchange coupons, with the title shown after
 * the fixed prefix "兑换" and the description on a separate line. Both strings are fixed at
 * construction and read each time getGroupView inflates a new header view.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.itemview.ConfirmOrderCouponExchangeMemberItemView;
import me.ele.star.order.model.ExchangeMemberCouponItemModel;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

/**
 * 会员兑换券
 */
public class ExchangeMemberGroup extends ExpandableGroupItem<ConfirmOrderCouponExchangeMemberItemView, ExchangeMemberCouponItemModel> {

    public String description;
    public String title;

    public ExchangeMemberGroup(Context context, String title, String description) {
        super(context);
        this.description = description;
        this.title = title;
    }

    @Override
    public View getGroupView() {
        View mView = LayoutInflater.from(getContext()).inflate(LayoutRes2.order_coupon_exchange_coupon_tab_group_view, null);
        TextView exchangeMemberCouponTitle = (TextView) mView.findViewById(IdRes2.exchange_member_coupon_title);
        // A null title would show as "null" after the prefix, whereas the description is passed to
        // setText unchanged.
        exchangeMemberCouponTitle.setText("兑换" + title);
        TextView mCouponDes = (TextView) mView.findViewById(IdRes2.exchange_member_coupon_des);
        mCouponDes.setText(description);
        return mView;
    }

}
