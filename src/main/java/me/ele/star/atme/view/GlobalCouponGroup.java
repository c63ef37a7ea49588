/*
 * Expandable group for the global coupon list, with its own header layout. Each child becomes a
 * new CouponItemView bound to the matching data entry and given the refund confirm callback.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class GlobalCouponGroup extends ExpandableGroupItem<CouponItemView, CouponItemModel> {
    public final CouponDialog.CouponCallback confirmCallback;
    public final Context context;

    public GlobalCouponGroup(Context context, CouponDialog.CouponCallback confirmCallback) {
        super(context);
        this.context = context;
        this.confirmCallback = confirmCallback;
    }

    @Override
    public View getGroupView() {
        return LayoutInflater.from(getContext()).inflate(AtmeResource.layout.atme_coupon_global_group_view, null);
    }

    @Override
    public View getChildView(int childPosition, View convertView, ViewGroup parent) {
        // A new item view is built on every call and convertView is not used. Null data or a
        // position outside the list returns an empty view with no model bound.
        CouponItemView view = new CouponItemView(context);
        int size = getData() != null ? getData().size() : 0;
        if (childPosition >= 0 && size > childPosition) {
            view.setItemModel(getData().get(childPosition), childPosition);
            // The callback can follow binding, since the item reads it only when a refund dialog
            // is opened.
            view.setConfirmCallback(confirmCallback);
        }
        return view;
    }

}
