/*
 * Requests more rows when the list asks to load more, passing false as the refresh flag and the
 * activity's current pageIndex unchanged.
 */
package com.baidu.lbs.waimai.message;

import com.baidu.lbs.waimai.widget.ListViewEx;

final class LoadMoreListener implements ListViewEx.OnLoadMoreListener {

    private BaseMessageActivity activity;

    LoadMoreListener(final BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadData(false, activity.pageIndex);
    }
}
