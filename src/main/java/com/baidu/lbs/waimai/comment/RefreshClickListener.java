/*
 * Click listener that makes its CommentFragment request comments again, without touching the
 * filter or paging itself.
 */
package com.baidu.lbs.waimai.comment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private CommentFragment fragment;

    RefreshClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requestComments();
    }
}
