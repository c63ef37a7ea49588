/*
 * Callback whose onStart opens the user's comment list via MyCommentListFragment.openCommentList
 * with the stored context; onDone is empty, so only the start event acts.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import me.ele.star.shopmenu.comment.MyCommentListFragment;

final class CommentListNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    CommentListNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        MyCommentListFragment.openCommentList(context);
    }

    @Override
    public final void onDone() {
    }
}
