/*
 * Supplies the views for one expandable coupon group: a fixed header view and one CouponItemView
 * per coupon in the group's data. Each bound child gets the shared confirm callback.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.atme.R;
import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class ShopCouponGroup extends ExpandableGroupItem<CouponItemView, CouponItemModel> {

    private final Context context;

    private final CouponDialog.CouponCallback confirmCallback;

    public ShopCouponGroup(Context context, CouponDialog.CouponCallback confirmCallback) {
        super(context);
        this.context = context;
        this.confirmCallback = confirmCallback;
    }

    @Override
    public View getGroupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.atme_coupon_shop_group_view, null);
    }

    @Override
    public View getChildView(int childPosition, View convertView, ViewGroup parent) {
        // A new view is built for every child and convertView is not reused.
        CouponItemView couponItemView = new CouponItemView(context);

        int size = getData() != null ? getData().size() : 0;

        // An out-of-range position gets an empty, unbound item view instead of a failure.
        if (childPosition >= 0 && size > childPosition) {
            couponItemView.setItemModel(getData().get(childPosition), childPosition);
            couponItemView.setConfirmCallback(confirmCallback);
        }

        return couponItemView;
    }
}
