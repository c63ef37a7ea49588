package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.fragment.CommentListFragment;

final class CommentListNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    CommentListNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        CommentListFragment.launch(context);
    }

    @Override
    public final void onDone() {
    }
}
