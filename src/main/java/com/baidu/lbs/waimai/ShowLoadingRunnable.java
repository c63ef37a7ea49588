/*
 * When run, shows the activity's loading dialog if one exists and isn't already showing. Any
 * exception from show() is caught and printed.
 */
package com.baidu.lbs.waimai;

final class ShowLoadingRunnable implements Runnable{
	private BaseActivity activity;
	ShowLoadingRunnable(BaseActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {		
		try {
			if(activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
				this.activity.loadingDialog.show();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
