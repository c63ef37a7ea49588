/*
 * Forwards a click on a view to the CouponTabListFragment's onRefundClick, passing the clicked
 * view. The constructor stores the fragment. onClick first asks InstantFixClassMap for an
 * IncrementalChange and calls the fragment only when none is returned.
 */
package me.ele.star.atme.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * @description: 我的红包列表tab页点击 listenner
 */
public final class CouponTabListClickListener implements View.OnClickListener {
    public final CouponTabListFragment fragment;

    public CouponTabListClickListener(CouponTabListFragment fragment) {
        InstantFixClassMap.get(1760, 10717);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final IncrementalChange incrementalChange = InstantFixClassMap
                .get(1760, 10718);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10718, this, view);
        } else {
            fragment.onRefundClick(view);
        }
    }
}
