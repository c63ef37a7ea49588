/*
 * Receives the HTTP result of a store search run through SearchFragment's searchTask and redraws
 * the fragment's result views from that task's model. onStart clears search focus, and onException
 * shows a tip picked by exception type and closes the loading dialog. onSuccess has three
 * outcomes. No results but some recommendations show the no-result header above the marked
 * recommendations. Neither gives a tip. Results save the typed query to history, add any
 * recommendations after the results and report the shop ids. The finally block dismisses the
 * dialog and clears focus whichever way onSuccess ends.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.model.SearchResultModel;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchResultCallback implements HttpCallBack {
    private SearchFragment fragment;

    SearchResultCallback(SearchFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type,
                                  Exception e) {
        // Exception types other than network and server show no tip, but the loading dialog is
        // still dismissed.
        if (type == EXCEPTION_TYPE.NET_EXCEPTION) {
            SearchFragment.showTip(this.fragment, 101);
        } else if (type == EXCEPTION_TYPE.SERVER_EXCEPTION) {
            SearchFragment.showTip(this.fragment, 105);
        }
        this.fragment.dismissLoadingDialog();
    }

    @Override
    public final void onStart(HttpTask task) {
        // clearSearchFocus also runs in onSuccess's finally block, so it runs at both start and end.
        SearchFragment.clearSearchFocus(this.fragment);
    }

    @Override
    public final void onSuccess(HttpTask task) {
        try {
            // The title bar spinner and tip container are hidden before the null checks, so they
            // are hidden even when the method returns early.
            this.fragment.titleBar.hideLoading();
            this.fragment.showTipContainer.setVisibility(View.GONE);
            // Any missing part of the model returns early. The finally block still dismisses the
            // dialog and calls clearSearchFocus.
            if (this.fragment.searchTask == null
                || this.fragment.searchTask.getModel() == null
                || this.fragment.searchTask.getModel()
                .getSearchResult() == null
                || this.fragment.searchTask.getModel()
                .getSearchRecommend() == null) {
                return;
            } else {
                // The results are copied into a new list, so adding recommendations below changes
                // only this copy and not the model's own list.
                ArrayList result = new ArrayList(this.fragment.searchTask
                                                   .getModel().getSearchResult());
                ArrayList<SearchResultModel.SearchResult> recommend = this.fragment.searchTask
                                                     .getModel().getSearchRecommend();
                if (result.size() == 0) {
                    if (recommend.size() > 0) {
                        this.fragment.hotSearchLayout
                            .setVisibility(View.GONE);
                        this.fragment.historyListView.setVisibility(View.GONE);
                        this.fragment.resultListView.setVisibility(View.VISIBLE);
                        // Removing the header before adding it keeps the same header view from
                        // being added twice when this branch runs on repeated searches.
                        this.fragment.resultListView
                            .removeHeaderView(this.fragment.noResultHeader);
                        this.fragment.resultListView
                            .addHeaderView(this.fragment.noResultHeader);
                        // A fresh GroupAdapter is built over resultGroups and set on the list.
                        // storeGroup is then filled with the marked recommendations and dishGroup
                        // is set to null.
                        this.fragment.groupAdapter = new GroupAdapter();
                        this.fragment.groupAdapter
                            .setGroup(this.fragment.resultGroups);
                        this.fragment.resultListView
                            .setAdapter(this.fragment.groupAdapter);
                        this.fragment.storeGroup
                            .setData(SearchFragment.markRecommendResults(recommend));
                        this.fragment.dishGroup.setData(null);
                        // Every group is expanded so its rows show without a tap, after the new
                        // adapter is set on the list.
                        for (int i = 0; i < this.fragment.groupAdapter
                                 .getGroupCount(); i++) {
                            this.fragment.resultListView.expandGroup(i);
                        }
                        this.fragment.groupAdapter.notifyDataSetChanged();
                    } else {
                        SearchFragment.showTip(this.fragment, 103);
                    }
                } else {
                    this.fragment.resultListView
                        .removeHeaderView(this.fragment.noResultHeader);
                    this.fragment.hotSearchLayout.setVisibility(View.GONE);
                    // The history entry is the title bar's text read now, when the response
                    // arrives, and trimmed; it is saved only when the search returned results.
                    SearchFragment.saveSearchHistory(
                        this.fragment,
                        this.fragment.titleBar.getEditText().getText().toString()
                        .trim());
                    this.fragment.resultListView.setVisibility(View.VISIBLE);
                    this.fragment.historyListView.setVisibility(View.GONE);
                    this.fragment.groupAdapter = new GroupAdapter();
                    this.fragment.groupAdapter
                        .setGroup(this.fragment.resultGroups);
                    // The no-result header is added before setAdapter and removed right after, so
                    // the adapter is set while a header is present but the finished list shows
                    // none.
                    this.fragment.resultListView
                        .addHeaderView(this.fragment.noResultHeader);
                    this.fragment.resultListView
                        .setAdapter(this.fragment.groupAdapter);
                    this.fragment.resultListView
                        .removeHeaderView(this.fragment.noResultHeader);
                    // Recommendations, converted by markRecommendResults, are appended after the real
                    // results. For example, 3 results and 2 recommendations give 5 store rows.
                    if (recommend.size() > 0) {
                        result.addAll(result.size(),
                                      SearchFragment.markRecommendResults(recommend));
                    }
                    this.fragment.storeGroup.setData(result);
                    this.fragment.dishGroup.setData(null);
                    if (result.size() > 0) {
                        StatisticsUtil.getInstance();
                        StatisticsUtil
                        .updatePage(StatisticsUtil.Statics.SEARCHRESULT.value);
                        // Any exception while building this JSON only skips the statistic.
                        try {
                            JSONArray searchArr = new JSONArray();
                            // The ids come from the model's result list, not from the list with
                            // recommendations added, so 3 results and 2 recommendations report 3
                            // shop ids.
                            for (int i = 0; i < this.fragment.searchTask
                                                 .getModel().getSearchResult()
                                     .size(); i++) {
                                searchArr
                                .put(this.fragment.searchTask
                                      .getModel()
                                     .getSearchResult()
                                     .get(i).getRId());
                            }
                            JSONObject json = new JSONObject();
                            JSONObject json2 = new JSONObject();
                            json2.put("shop_ids", searchArr);
                            json.put("common", json2);
                            Utils.sendNewStatistic(
                                this.fragment.getCurrentReference(),
                                this.fragment.getLastReference(), "collect", json.toString());
                        } catch (Exception e) {
                        }
                    }
                    for (int i = 0; i < this.fragment.groupAdapter
                             .getGroupCount(); i++) {
                        this.fragment.resultListView.expandGroup(i);
                    }
                    this.fragment.groupAdapter.notifyDataSetChanged();
                }
                this.fragment.dismissLoadingDialog();
            }
        } catch (Exception e2) {
            // An exception from the view updates is printed and goes no further; the finally block
            // still runs.
            e2.printStackTrace();
        } finally {
            this.fragment.dismissLoadingDialog();
            SearchFragment.clearSearchFocus(this.fragment);
        }
    }
}
