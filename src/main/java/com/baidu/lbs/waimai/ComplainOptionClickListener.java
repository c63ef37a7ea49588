/*
 * Makes the complain option rows a single-choice group: a click clears the selection on every
 * child of the options container, selects the clicked row, then asks the activity to refresh its
 * UI state.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class ComplainOptionClickListener implements View.OnClickListener{
	private ShopComplainCallback complainCallback;
	ComplainOptionClickListener(ShopComplainCallback complainCallback){
		this.complainCallback = complainCallback;
	}
	@Override
	public final void onClick(View view) {
		// Clicking the row that is already selected does nothing, so a row can't be deselected.
		if(view.isSelected()){
			return;
		}
		int count = complainCallback.activity.optionsContainer.getChildCount();
		for(int j = 0; j < count; j++) {
			complainCallback.activity.optionsContainer.getChildAt(j).setSelected(false);
		}
		view.setSelected(true);
		complainCallback.activity.refreshUIState();
	}
}
