/*
 * Drives the fragment's UI through one HTTP load. A loading dialog shows on start. After that, the
 * grid is filled from the task's data set, or an error view offers a retry.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.ErrorView;

final class RecDishHttpCallBack implements HttpCallBack {

    final RecDishFragment fragment;

    RecDishHttpCallBack(final RecDishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(final HttpTask task, final EXCEPTION_TYPE type,
            final Exception exception) {
        fragment.dismissLoadingDialog();
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        // Each failure installs a fresh retry listener, which builds a new task from the
        // fragment's callback.
        fragment.errorView.setRetryListener(new RecDishRetryClickListener(this));
    }

    @Override
    public final void onStart(final HttpTask task) {
        fragment.showLoadingDialog();
    }

    @Override
    public final void onSuccess(final HttpTask task) {
        fragment.dismissLoadingDialog();
        // A null or empty data set clears the adapter and shows the empty view. The adapter is set
        // on the grid only in the non-empty branch.
        if (fragment.loadTask.getDataSet() == null || fragment.loadTask.getDataSet().size() == 0) {
            fragment.adapter.setData(null);
            fragment.adapter.notifyDataSetChanged();
            fragment.gridView.setEmptyView(fragment.emptyView);
        } else {
            fragment.adapter.setData(fragment.loadTask.getDataSet());
            fragment.gridView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
