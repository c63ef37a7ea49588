/*
 * Hides the triangle indicator whenever the comment filter popup is dismissed, however it was
 * closed.
 */
package com.baidu.lbs.waimai.comment;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener{
    private CommentFragment fragment;
    PopupDismissListener(final CommentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.triangleView.setVisibility(View.GONE);
    }
}
