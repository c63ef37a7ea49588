/*
 * Expandable group for the coupon tab list. It inflates its own header layout and builds a
 * CouponItemView for each child from the group's data, giving each one the refund confirm
 * callback.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class CouponTabGroup extends ExpandableGroupItem<CouponItemView, CouponItemModel> {
    public CouponDialog.CouponCallback confirmCallback;
    public Context context;

    public CouponTabGroup(Context context, CouponDialog.CouponCallback confirmCallback) {
        super(context);
        this.context = context;
        this.confirmCallback = confirmCallback;
    }

    @Override
    public View getGroupView() {
        return LayoutInflater.from(getContext()).inflate(AtmeResource.layout.atme_coupon_tab_group_view, null);
    }

    @Override
    public View getChildView(int childPosition, View convertView, ViewGroup parent) {
        // A new item view is built on every call and convertView is not used. Null data or a
        // position outside the list returns an empty, unbound view.
        CouponItemView view = new CouponItemView(context);
        int size = getData() != null ? getData().size() : 0;
        if (childPosition >= 0 && size > childPosition) {
            view.setItemModel(getData().get(childPosition), childPosition);
            // Setting the callback after binding is fine, because the item reads it only when a
            // refund dialog opens.
            view.setConfirmCallback(confirmCallback);
        }
        return view;
    }

}
