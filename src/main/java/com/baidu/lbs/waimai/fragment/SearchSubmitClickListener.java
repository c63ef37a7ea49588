/*
 * Submit button handler for a SearchFragment. It hides the keyboard and searches the title bar
 * text. It then sends a click statistic with the fragment's current and last references and a
 * payload of the form {"common":{"query":text}}.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import org.json.JSONObject;

final class SearchSubmitClickListener implements android.view.View.OnClickListener {

    private SearchFragment fragment;

    SearchSubmitClickListener(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final void onClick(View view) {
        Utils.hideInputMethod(fragment.getActivity());
        fragment.doSearch(fragment.titleBar.getSearchText());

        // Any failure while building or sending the statistic is swallowed, and the search has
        // already started by this point.
        try {
        	JSONObject statistic = new JSONObject();
        	JSONObject common = new JSONObject();
        	common.put("query", fragment.titleBar.getSearchText());
        	statistic.put("common", common);
        	Utils.sendNewStatistic(fragment.getCurrentReference(), fragment.getLastReference(), "click", statistic.toString());
        } catch (Exception exception) {
        }
    }
}
