/*
 * Click listener that routes a click to RefundDetailFragment.goBack with the clicked view. The
 * fragment reference is final and set in the constructor. Before calling it, onClick checks
 * InstantFixClassMap for an IncrementalChange and dispatches to that object when one is present.
 */
package me.ele.star.atme.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * @description: 退款详情页点击 Listener
 */
public final class RefundDetailClickListener implements View.OnClickListener {
    public final RefundDetailFragment fragment;

    public RefundDetailClickListener(RefundDetailFragment fragment) {
        InstantFixClassMap.get(1763, 10723);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final IncrementalChange incrementalChange = InstantFixClassMap
                .get(1763, 10724);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10724, this, view);
        } else {
            fragment.goBack(view);
        }
    }
}
