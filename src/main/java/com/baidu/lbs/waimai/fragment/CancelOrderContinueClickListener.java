/*
 * Click handler for a dialog opened by CancelOrderCallback: it dismisses the confirm dialog if
 * present, resends the cancel request with the service source value and type "1", then finishes
 * the activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CancelOrderContinueClickListener implements View.OnClickListener {
	private CancelOrderCallback callback;

	CancelOrderContinueClickListener(CancelOrderCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		if (callback.fragment.confirmDialog != null) {
			callback.fragment.confirmDialog.dismiss();
		}
		CanelOrderFragement.sendCancelRequest(this.callback.fragment,
                CanelOrderFragement.FROMCANCELORDER.service.value,
				this.callback.fragment.orderId, this.callback.orderId,
				this.callback.reason, "1");
		callback.fragment.getActivity().finish();
	}
}
