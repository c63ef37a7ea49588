/*
 * A dialog whose content is a LoadingLayoutView; the loading view starts when the dialog is shown
 * and stops when it is dismissed. createDialog is the path that builds the loading view. A dialog
 * made only through a constructor has no loading view until initDialog runs, and until then show
 * and dismiss skip the loading calls.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.lbs.waimai.R;

public class CustomProgressDialog extends Dialog {

	private LoadingLayoutView loadingView;
	private Context context;
    
    public CustomProgressDialog(Context context)
    {
        super(context);
        this.context = context;
    }
    
    public CustomProgressDialog(Context context, int theme)
    {
    	super(context, theme);
    	this.context = context;
    }
    
    public void initDialog()
    {
    	loadingView = new LoadingLayoutView(context);
    	this.setContentView(loadingView);
        this.setCancelable(true);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Clearing the dim flag leaves the screen behind the dialog undimmed.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }
    
    public static CustomProgressDialog createDialog(Context context){
    	// Applies the CustomProgressDialog style and builds the content before returning.
    	CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
    	customProgressDialog.initDialog();
    	return customProgressDialog;
    }
    
	@Override
	public void show() {
		super.show();
		if (loadingView != null) {
			loadingView.startLoading();
		}
	}

	@Override
	public void dismiss() {
		// The loading view stops before the window is removed.
		if (loadingView != null) {
			loadingView.stopLoading();
		}
		super.dismiss();
	}

}
