package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

final class ContainerLongClickListener implements View.OnLongClickListener {
    private CommentItemView view;
    
    ContainerLongClickListener(CommentItemView view) {
        this.view = view;
    }

    /**
     * Forwards only when a listener, a model and a non-empty comment id exist. Returns true either
     * way, so no click follows the long press.
     */
    @Override
    public final boolean onLongClick(View v) {
        if (view.mEventListener != null && view.mModel != null
                && !TextUtils.isEmpty(view.mModel.getCommentId())) {
            view.mEventListener.onEvent(view.mModel.getCommentId());
        }
        return true;
    }

}
