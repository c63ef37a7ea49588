/*
 * Adapts a child-row click in an ExpandableListView to the coupon list fragment; every argument
 * passes through unchanged, and the fragment's boolean result tells the list whether the click was
 * handled.
 */
package me.ele.star.order.fragment;

import android.view.View;
import android.widget.ExpandableListView;

public final class ConfirmCouponChildClickListener implements ExpandableListView.OnChildClickListener {
    public ConfirmCouponChildClickListener(ConfirmOrderCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
        return fragment.onChildClick(parent, clickedView, groupPosition, childPosition, id);
    }

    public final ConfirmOrderCouponListFragment fragment;
}
