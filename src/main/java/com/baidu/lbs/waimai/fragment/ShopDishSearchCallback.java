/*
 * Receives the HTTP result of a search run through SearchFragment's searchByIdTask and shows the
 * returned data set in the dish group. onStart shows the title bar spinner, and onException shows
 * a tip picked by exception type and closes the loading dialog. On success, a null or empty data
 * set hides all three lists and the spinner and shows a tip. A non-empty one clears the store
 * group and fills the dish group.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopDishSearchCallback implements HttpCallBack {
    private SearchFragment fragment;

    ShopDishSearchCallback(SearchFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type,
                                  Exception e) {
        if (type == EXCEPTION_TYPE.NET_EXCEPTION) {
            SearchFragment.showTip(this.fragment, 101);
        } else if (type == EXCEPTION_TYPE.SERVER_EXCEPTION) {
            SearchFragment.showTip(this.fragment, 105);
        }
        this.fragment.dismissLoadingDialog();
    }

    @Override
    public final void onStart(HttpTask task) {
        // Only shows the title bar spinner. SearchResultCallback's onStart calls clearSearchFocus
        // instead.
        this.fragment.titleBar.showLoading();
    }

    @Override
    public final void onSuccess(HttpTask task) {
        try {
            // A missing task or model returns early. The finally block still dismisses the dialog
            // and calls clearSearchFocus.
            if (this.fragment.searchByIdTask == null
                || this.fragment.searchByIdTask.getModel() == null) {
                return;
            } else if (this.fragment.searchByIdTask
                        .getModel().getDataSet() == null
                    || this.fragment.searchByIdTask
                        .getModel().getDataSet().size() == 0) {
                // The null check comes first, so size() is only called on a data set that exists.
                this.fragment.hotSearchLayout.setVisibility(View.GONE);
                this.fragment.historyListView.setVisibility(View.GONE);
                this.fragment.resultListView.setVisibility(View.GONE);
                this.fragment.titleBar.hideLoading();
                SearchFragment.showTip(this.fragment, 103);
            } else {
                Utils.sendStatistic("supermarketpg.searchresult.btn", "show");
                this.fragment.showTipContainer.setVisibility(View.GONE);
                this.fragment.resultListView.setVisibility(View.VISIBLE);
                // No new adapter is made here: the groupAdapter already on the fragment is reused
                // and only notified after both groups change.
                this.fragment.storeGroup.setData(null);
                this.fragment.dishGroup
                .setData(this.fragment.searchByIdTask
                          .getModel().getDataSet());
                // Every group is expanded so its rows show without a tap.
                for (int i = 0; i < this.fragment.groupAdapter.getGroupCount(); i++) {
                    this.fragment.resultListView.expandGroup(i);
                }
                this.fragment.groupAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.fragment.dismissLoadingDialog();
            SearchFragment.clearSearchFocus(this.fragment);
        }
    }
}
