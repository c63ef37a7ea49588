/*
 * Forwards group clicks from an ExpandableListView to the static CouponListFragment.onGroupClick,
 * using one shared stateless instance.
 */
package me.ele.star.atme.fragment;

import android.view.View;
import android.widget.ExpandableListView;

public final class CouponListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public static final ExpandableListView.OnGroupClickListener INSTANCE = new CouponListGroupClickListener();

    /**
     * The private constructor keeps INSTANCE the only object.
     */
    private CouponListGroupClickListener() {
    }

    @Override // android.widget.ExpandableListView.OnGroupClickListener
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true marks the click handled, so the list skips its default expand or
        // collapse.
        return CouponListFragment.onGroupClick(expandableListView, view, groupPosition, id);
    }
}
