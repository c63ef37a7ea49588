/*
 * Runnable that calls the static reload on the fragment it was built with.
 */
package com.baidu.lbs.waimai.rank;

final class FragmentReloadTask implements Runnable {
	private EatWhatOftenEatFragment fragment;

	FragmentReloadTask(EatWhatOftenEatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		EatWhatOftenEatFragment.reload(fragment);
	}
}
