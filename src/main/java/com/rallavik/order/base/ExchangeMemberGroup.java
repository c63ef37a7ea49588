/*
 * Supplies the header view for one group of exchange-member coupon items in a grouped list. Unlike
 * the other coupon groups, it shows the constructor's string as the entire title instead of
 * appending it to a fixed label, and it uses its own layout and title view.
 */
package com.rallavik.order.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.order.R;
import com.rallavik.order.itemview.ConfirmOrderCouponExchangeMemberItemView;
import com.rallavik.order.model.ExchangeMemberCouponItemModel;

public class ExchangeMemberGroup extends GroupItem<ConfirmOrderCouponExchangeMemberItemView, ExchangeMemberCouponItemModel> {

    /**
     * Holds the constructor argument unchanged; it becomes the whole header title, with no fixed
     * label in front of it.
     */
    private String text;

    public ExchangeMemberGroup(Context context, String suffix) {
        super(context);
        this.text = suffix;
    }

    @Override
    public View getGroupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_coupon_exchange_coupon_tab_group_view, null);
        TextView tvGroupTitle = (TextView) view.findViewById(R.id.exchange_coupon_available_tv);
        tvGroupTitle.setVisibility(View.VISIBLE);
        tvGroupTitle.setText(text);
        return view;
    }
}
