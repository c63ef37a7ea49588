/*
 * Dialog that shows the animated loading view centered without dimming the screen, starting its
 * animations on show and stopping them on dismiss. createDialog builds it with the dialog theme
 * and runs initDialog. A dialog made with a constructor alone has no loading view until initDialog
 * is called, so show and dismiss then skip the animations.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.lbs.waimai.R;

public class CustomProgressDialog extends Dialog {
    private LoadingLayoutView mLoadingView;
    private Context mContext;

    public CustomProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public void initDialog() {
        mLoadingView = new LoadingLayoutView(mContext);
        setContentView(mLoadingView);

        setCancelable(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Clearing FLAG_DIM_BEHIND leaves the content behind the dialog fully visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.initDialog();
        return dialog;
    }

    @Override
    public void show() {
        super.show();
        if (mLoadingView != null) {
            mLoadingView.startLoading();
        }
    }

    @Override
    public void dismiss() {
        if (mLoadingView != null) {
            mLoadingView.stopLoading();
        }
        super.dismiss();
    }

}
