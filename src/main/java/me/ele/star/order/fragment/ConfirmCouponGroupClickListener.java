package me.ele.star.order.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Holds no state, so the one shared INSTANCE serves every list. Every group click is consumed.
 */
public final class ConfirmCouponGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public static final ExpandableListView.OnGroupClickListener INSTANCE = new ConfirmCouponGroupClickListener();

    private ConfirmCouponGroupClickListener() {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition, long id) {
        return true;
    }
}
