/*
 * Clears the pressed state of the list and its floating group header, then redraws the list.
 */
package com.baidu.lbs.waimai.widget;

final class ReleasePressRunnable implements Runnable {

	private FloatingGroupExpandableListView listView;

	ReleasePressRunnable(FloatingGroupExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		listView.setPressed(false);
		if (null != listView.floatingGroupView) {
			listView.floatingGroupView.setPressed(false);
		}
		// The invalidate redraws the list so the pressed highlight is removed from the screen.
		listView.invalidate();
	}
}
