/*
 * Shows the pressed state of the list's floating group header.
 */
package com.baidu.lbs.waimai.widget;

final class PressRunnable implements Runnable {
	private FloatingGroupExpandableListView listView;

	PressRunnable(FloatingGroupExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		// The selector appears first, then both the list and the floating view are marked pressed.
		listView.showFloatingGroupSelector();
		listView.setPressed(true);
		if (null != listView.floatingGroupView) {
			listView.floatingGroupView.setPressed(true);
		}
	}

}
