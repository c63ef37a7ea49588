/*
 * Runnable that calls startLoad(true) on UnCommentOrderListFragment, so a reload can be posted.
 */
package com.baidu.lbs.waimai.fragment;

final class UnCommentRefreshRunnable implements Runnable {
	private UnCommentOrderListFragment fragment;

	UnCommentRefreshRunnable(UnCommentOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.startLoad(true);
	}
}
