/*
 * A loading dialog whose content is a LoadingLayoutView. createDialog builds it with the
 * CustomProgressDialog style and then calls initDialog, which centers the window, turns off
 * dimming behind it and lets the back key or an outside touch cancel it. show calls startLoading
 * after the window is shown, and dismiss calls stopLoading before the window goes. If initDialog
 * was never called, the view is null and both methods only show or dismiss the plain dialog.
 */
package com.baidu.lbs.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.LoadingLayoutView;

/**
 * 自定义进度条
 * 
 */
public class CustomProgressDialog extends Dialog {

	private Context context;

	private LoadingLayoutView loadingLayout;

	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;

	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void initDialog() {
		loadingLayout = new LoadingLayoutView(context);
		setContentView(loadingLayout);
		setCancelable(true);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(
				context, R.style.CustomProgressDialog);
		customProgressDialog.initDialog();

		return customProgressDialog;
	}

	@Override
	public void show() {
		super.show();
		if (loadingLayout != null) {
			loadingLayout.startLoading();
		}
	}

	@Override
	public void dismiss() {
		if (loadingLayout != null) {
			loadingLayout.stopLoading();
		}
		super.dismiss();
	}

}
