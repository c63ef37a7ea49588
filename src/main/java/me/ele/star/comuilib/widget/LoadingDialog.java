/*
 * A Dialog that shows a LoadingLayoutView. create builds it with the custom dialog theme and calls
 * initLoadingView, and show and dismiss start and stop the loading view together with the window.
 * The plain constructors leave loadingLayout null until initLoadingView runs, and show and dismiss
 * then skip it.
 */
package me.ele.star.comuilib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import me.ele.star.comuilib.ResourceIds;

public class LoadingDialog extends Dialog {

    public Context context;

    public LoadingLayoutView loadingLayout;


    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void initLoadingView() {
        loadingLayout = new LoadingLayoutView(context);
        setContentView(loadingLayout);
        setCancelable(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Clears dimming so the screen behind the loading view stays at full brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, ResourceIds.Style.wmui_CustomDialog);
        loadingDialog.initLoadingView();
        return loadingDialog;
    }

    @Override
    public void show() {
        super.show();
        if (loadingLayout != null) {
            loadingLayout.show();
        }
    }

    @Override
    public void dismiss() {
        if (loadingLayout != null) {
            loadingLayout.hide();
        }
        // The loading view is hidden before the window goes away.
        super.dismiss();
    }

}
