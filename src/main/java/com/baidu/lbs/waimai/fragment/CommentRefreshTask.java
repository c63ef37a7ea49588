/*
 * Runnable that, when run, makes the CommentListFragment call refreshList(true).
 */
package com.baidu.lbs.waimai.fragment;

final class CommentRefreshTask implements Runnable {
	private CommentListFragment fragment;

	CommentRefreshTask(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void run() {
        fragment.refreshList(true);
    }
}
