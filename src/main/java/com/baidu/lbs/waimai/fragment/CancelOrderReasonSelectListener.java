/*
 * Makes the options container act as a single-choice group: clicking an unselected view clears
 * every child's selection and then selects that view, while clicking a selected view changes
 * nothing.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CancelOrderReasonSelectListener implements View.OnClickListener {
	private CanelOrderFragement fragment;

	CancelOrderReasonSelectListener(CanelOrderFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!v.isSelected()) {
			int count = fragment.optionsContainer.getChildCount();
			for (int index = 0; index < count; index++) {
				fragment.optionsContainer.getChildAt(index).setSelected(
						false);
			}
			v.setSelected(true);
		}
	}
}
