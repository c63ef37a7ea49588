/*
 * Delays the floating group's click action on the list for the platform's pressed-state duration.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.view.ViewConfiguration;

final class PressStateClickListener implements View.OnClickListener {
	private FloatingGroupExpandableListView listView;

	PressStateClickListener(FloatingGroupExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		// The delay keeps the pressed highlight on screen briefly before onClickAction runs.
		listView.postDelayed(listView.onClickAction,
				ViewConfiguration.getPressedStateDuration());
	}
}
