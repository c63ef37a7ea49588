/*
 * Dismisses the share dialog on any finger-down inside the view. It consumes every touch event, so
 * the view's own touch handling never runs.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

final class ShareDialogTouchListener implements View.OnTouchListener {
    private WXShareDialog shareDialog;
    
    ShareDialogTouchListener(WXShareDialog dialog){
        shareDialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                shareDialog.dialog.dismiss();
                break;
        }

        return true;
    }
    
}
