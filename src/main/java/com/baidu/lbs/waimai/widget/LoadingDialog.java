package com.baidu.lbs.waimai.widget;

import android.content.Context;

import me.ele.star.comuilib.ResourceIds;

/**
 * The host's loading dialog: the UI library's LoadingDialog under the name the host's screens use.
 */
public class LoadingDialog extends me.ele.star.comuilib.widget.LoadingDialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, ResourceIds.Style.wmui_CustomDialog);
        loadingDialog.initLoadingView();
        return loadingDialog;
    }
}
