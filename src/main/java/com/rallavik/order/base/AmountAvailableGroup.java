/*
 * Supplies the header view for one group in a grouped coupon list whose items pair
 * ConfirmOrderCouponItemView with CouponItemModel. The constructor stores a suffix, and each
 * getGroupView call inflates a new header that shows the fixed label "凑单可用" followed by that
 * suffix.
 */
package com.rallavik.order.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.order.R;
import com.rallavik.order.itemview.ConfirmOrderCouponItemView;
import com.rallavik.order.model.CouponItemModel;

/**
 * 订单模块-凑单可用分组
 */
public class AmountAvailableGroup extends GroupItem<ConfirmOrderCouponItemView, CouponItemModel> {
    private String suffix;

    public AmountAvailableGroup(Context context, String suffix) {
        super(context);
        this.suffix = suffix;
    }

    @Override
    public View getGroupView() {
        // The layout is inflated with no parent, so every call builds a separate header view and
        // nothing is cached between calls.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_coupon_tab_group_view, null);
        TextView tvGroupTitle = (TextView) view.findViewById(R.id.tv_rank_recommand_long_cart_group_title);
        tvGroupTitle.setVisibility(View.VISIBLE);
        // Java string concatenation turns a null suffix into the text "null" after the label.
        tvGroupTitle.setText("凑单可用" + suffix);
        return view;
    }
}
