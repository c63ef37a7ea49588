/*
 * Group header for an expandable list of coupon items that cannot be used; each call inflates a
 * new header and labels it "unavailable" followed by the suffix given at construction.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.star.order.R;
import me.ele.star.order.itemview.ConfirmOrderCouponItemView;
import me.ele.star.order.model.CouponItemModel;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class UnAvailableGroup extends ExpandableGroupItem<ConfirmOrderCouponItemView, CouponItemModel> {
    public String suffix;

    public UnAvailableGroup(Context context, String suffix) {
        super(context);
        this.suffix = suffix;
    }

    @Override
    public View getGroupView() {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_coupon_tab_group_view, null);
        TextView mTextView = (TextView) convertView.findViewById(R.id.coupon_des);
        // A null suffix would be appended as the text "null".
        mTextView.setText("不可用" + suffix);
        return convertView;
    }
}
