/*
 * Shows a BaseFragment's loadingDialog when run and first applies the given flag to outside-touch
 * cancelling. It does nothing if the dialog is null or already showing, and any exception is
 * printed instead of thrown.
 */
package com.baidu.lbs.waimai.fragment;

final class LoadingDialogRunnable implements Runnable {

	private BaseFragment fragment;
	private boolean cancelable;

	LoadingDialogRunnable(BaseFragment basefragment, boolean flag) {
		super();
		fragment = basefragment;
		cancelable = flag;
	}

	@Override
	public final void run() {
		try {
			if(fragment.loadingDialog != null && !fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.setCanceledOnTouchOutside(cancelable);
				fragment.loadingDialog.show();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
