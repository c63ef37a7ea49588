/*
 * Click handler that dismisses the fragment's confirm dialog, which must be non-null because it is
 * not checked, then finishes the activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CancelOrderCloseClickListener implements View.OnClickListener {
	private CanelOrderFragement fragment;

	CancelOrderCloseClickListener(CanelOrderFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.confirmDialog.dismiss();
		fragment.getActivity().finish();
	}
}
