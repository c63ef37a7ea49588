/*
 * Finishes the host activity of a ChangeFragment or CouponListFragment on click; the two
 * constructors limit which fragments can be passed.
 */
package com.baidu.lbs.waimai.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private Fragment fragment;

	CloseClickListener(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	CloseClickListener(CouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
