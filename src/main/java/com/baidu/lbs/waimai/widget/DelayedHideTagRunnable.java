/*
 * Runs later to hide the tag view of an eight-entry item.
 */
package com.baidu.lbs.waimai.widget;

final class DelayedHideTagRunnable implements Runnable {
	private EightEntryItemView view;

	DelayedHideTagRunnable(EightEntryItemView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.hideTagView();
	}

}
