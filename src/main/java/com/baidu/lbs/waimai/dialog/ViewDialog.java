package com.baidu.lbs.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows one given view. The title bar shows unless setTitleVisible(false) is called
 * before show(). (Written by host-features for the web page's debug dialog.)
 */
public class ViewDialog extends Dialog {
    private final View contentView;
    private boolean titleVisible = true;
    private boolean contentSet;

    public ViewDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    @Override
    public void show() {
        if (!contentSet) {
            if (!titleVisible) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            setContentView(contentView);
            contentSet = true;
        }
        super.show();
    }
}
