/*
 * Shows a loading dialog that hosts a LoadingLayoutView, starting its animation on show and
 * stopping it on dismiss. createDialog builds it with the library theme and calls initDialog. With
 * the plain constructors, initDialog must be called before show; otherwise mLoadingView stays null
 * and the show and dismiss hooks skip it.
 */
package com.baidu.waimai.comuilib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.waimai.comuilib.R;

/**
 * 默认样式的加载对话框
 */
public class CustomProgressDialog extends Dialog {
    private Context mContext;
    private LoadingLayoutView mLoadingView;

    public CustomProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Centers the window and clears the dim flag so the screen behind is not darkened. Both the
     * back key and a touch outside the dialog close it.
     */
    public void initDialog() {
        mLoadingView = new LoadingLayoutView(mContext);
        setContentView(mLoadingView);
        setCancelable(true);

        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /*
     * 创建对话框
     * @param context
     * @return
     */
    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.wmui_CustomDialog);
        dialog.initDialog();
        return dialog;
    }

    /*(non-Javadoc)
     * @see android.app.Dialog#show()
     */
    public void show() {

        super.show();
        // Null until initDialog has run.
        if (mLoadingView != null) {
            mLoadingView.startLoading();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#dismiss()
     */
    public void dismiss() {
        // The animation is stopped before the window is removed.
        if (mLoadingView != null) {
            mLoadingView.stopLoading();
        }
        super.dismiss();
    }
}
