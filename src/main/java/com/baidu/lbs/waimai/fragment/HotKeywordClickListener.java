/*
 * Click handler for one hot-search keyword label built by SearchHotCallback. It sends two click
 * statistics, runs the search for its stored keyword through the callback's fragment, and then
 * marks the hot-search page in StatisticsUtil.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class HotKeywordClickListener implements android.view.View.OnClickListener {

    private SearchHotCallback parent;
    private String keyword;

    HotKeywordClickListener(SearchHotCallback searchhotcallback, String s) {
        parent = searchhotcallback;
	keyword = s;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("hot.search.keywords.click", "click");
        Utils.sendStatistic("searchhistorypg.hotsearch.btn", "click");
        SearchFragment.searchWithText(parent.fragment, keyword);
	StatisticsUtil.getInstance();
	StatisticsUtil.updatePage(StatisticsUtil.Statics.HOTSEARCH.value);
    }
}
