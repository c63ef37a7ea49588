/*
 * Restarts paging on pull-to-refresh: resets the activity's page index to 1, clears the list's
 * all-loaded flag, then requests that first page with the refresh flag set to true.
 */
package com.baidu.lbs.waimai.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private BaseMessageActivity activity;

    RefreshListener(final BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.contentList.setAllLoaded(false);
        activity.loadData(true, activity.pageIndex);
    }
}
