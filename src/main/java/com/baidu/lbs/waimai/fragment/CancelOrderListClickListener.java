/*
 * Click handler that dismisses the confirm dialog, if there is one, and opens the order screen for
 * the fragment's order id.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CancelOrderListClickListener implements View.OnClickListener {
	private CancelOrderCallback callback;

	CancelOrderListClickListener(CancelOrderCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		if (callback.fragment.confirmDialog != null) {
			callback.fragment.confirmDialog.dismiss();
		}
		// When the fragment came from "orderstates" it only closes the dialog and keeps this
		// activity open; otherwise it launches the order screen and then finishes.
		if (!callback.fragment.fromSource.equals("orderstates")) {
            OrderFragment.launchWithAction(callback.fragment.getActivity(), callback.fragment.orderId,
                    "orderlist",
                    "orderstatus");
			callback.fragment.getActivity().finish();
		}
	}
}
