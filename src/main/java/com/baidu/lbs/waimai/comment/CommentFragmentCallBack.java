/*
 * Handles the callbacks of the comment list request and updates the shared state of the
 * CommentFragment that owns it. While a request runs, `loadBlocked` is true, and both outcomes
 * reset it and hide the footer. When the first page (pageOffset 0) finishes, the loading dialog is
 * dismissed. A successful first page also clears the adapter, so the new result replaces the list
 * instead of being appended. Failures of the request, and errors while reading its result, both
 * show the same retry toast.
 */
package com.baidu.lbs.waimai.comment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

/**
 * 评论信息请求的callback实现
 */
final class CommentFragmentCallBack implements HttpCallBack {
    private CommentFragment fragment;

    CommentFragmentCallBack(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart(HttpTask task) {
        // Stays true until onException or onSuccess sets it back to false.
        fragment.loadBlocked = true;
    }

    @Override
    public final void onException(HttpTask task,
                                  EXCEPTION_TYPE type, Exception ex) {
        fragment.loadBlocked = false;
        fragment.setFooterVisibility(View.GONE);
        // 如果是第一页加载失败，也需要取消悬浮框
        if (fragment.pageOffset == 0) {
            fragment.dismissLoadingDialog();
        }
        MessageToast messageToast = new MessageToast(fragment.context, "评论信息获取失败，请稍后重试");
        messageToast.show(0);
    }

    @Override
    public final void onSuccess(HttpTask task) {
        fragment.loadBlocked = false;
        CommentFragment.markDataLoaded(fragment);
        fragment.setFooterVisibility(View.GONE);

        //刷新状态，需要清除所有缓存数据
        if (fragment.pageOffset == 0) {
            // Clearing happens before binding, so a refresh shows only the new page rather than
            // the old rows plus the new ones.
            fragment.adapter.clear();
            fragment.dismissLoadingDialog();
        }

        try {
            // If getModel or getResult throws, the catch below shows the failure toast. A null
            // result binds nothing and shows no toast.
            fragment.commentModel = fragment.commentTask.getModel().getResult();
            if (fragment.commentModel != null) {
                CommentFragment.bindComments(fragment);
            }
        } catch (Exception ex) {
            MessageToast messageToast = new MessageToast(fragment.context, "评论信息获取失败，请稍后重试");
            messageToast.show(0);
        }
    }
}
