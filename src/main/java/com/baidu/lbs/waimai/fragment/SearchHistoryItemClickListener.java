/*
 * Handles a tap on a row of SearchFragment's search-history list, and every tap first sends a
 * click statistic. A tap on the last position of historyItems wipes the preferences file that
 * stores the history, hides the list and empties the in-memory items and the adapter. A tap on any
 * other position runs a search with that item's name, then reports the page and the query as a
 * collect statistic.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchHistoryItemClickListener implements
        AdapterView.OnItemClickListener {
    private SearchFragment fragment;

    SearchHistoryItemClickListener(SearchFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1,
                                  int position, long arg3) {
        Utils.sendStatistic("searchhistorypg.historysearch.btn", "click");
        // the last row clears the saved search history
        if (position == this.fragment.historyItems.size() - 1) {
            Context act = this.fragment.getActivity();
            // getActivity returns null once the fragment is detached. In that case the saved
            // preferences stay, and only the list view and the in-memory items are cleared.
            if (act != null) {
                SharedPreferences.Editor ed = act.getSharedPreferences("waimai_search_sug_list",
                                                     Context.MODE_PRIVATE)
                    .edit();
                ed.clear();
                // commit writes the cleared preferences synchronously on this thread before the
                // list is hidden.
                ed.commit();
            }
            this.fragment.historyListView.setVisibility(View.GONE);
            this.fragment.historyItems.clear();
            this.fragment.historyAdapter.notifyDataSetChanged();
            return;
        }
        SearchFragment.searchWithText(this.fragment,
                                   this.fragment.historyItems.get(position).getName());
        // A JSON error only skips the statistic; searchWithText has already run.
        try {
            StatisticsUtil.getInstance();
            StatisticsUtil
                .updatePage(StatisticsUtil.Statics.HISTORYSEARCH.value);
            JSONObject json = new JSONObject();
            JSONObject json2 = new JSONObject();
            // The reported query is the same name that was just passed to searchWithText.
            json2.put("query", this.fragment.historyItems.get(position)
                      .getName());
            json.put("common", json2);
            Utils.sendNewStatistic(this.fragment.getCurrentReference(),
                                   this.fragment.getLastReference(), "collect", json.toString());
        } catch (JSONException e) {
        }
    }
}
