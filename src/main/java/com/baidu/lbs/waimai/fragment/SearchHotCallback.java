/*
 * Completion callback for SearchFragment's hot-search request. Both outcomes dismiss the loading
 * dialog. Success shows the hot-search area, refreshes history and adds one clickable label per
 * suggested keyword. The model is read back from fragment.hotSearchTask, so that field must hold
 * the task this callback reports on. Each label's click goes to HotKeywordClickListener with its
 * keyword, and an empty search box gets focus and a delayed keyboard.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;

final class SearchHotCallback implements HttpCallBack {

    final SearchFragment fragment;

    SearchHotCallback(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final void onException(HttpTask httptask, EXCEPTION_TYPE exception_type, Exception exception) {
        // Failure only removes the dialog; no labels or history are shown and the keyboard is not
        // offered.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onStart(HttpTask httptask) {
    }

    @Override
    public final void onSuccess(HttpTask httptask) {
        try {
            fragment.loadingDialog.dismiss();
            // The statistic is sent and the layout shown before the model is checked, so both
            // happen even when the model is missing.
            Utils.sendStatistic("shopsearchpg.hotshopdishsug", "show");
            fragment.hotSearchLayout.setVisibility(View.VISIBLE);
            if (fragment.hotSearchTask != null && fragment.hotSearchTask.getModel() != null) {
                SearchFragment.showSearchHistory(fragment);
                if (fragment.hotSearchTask.getModel() != null) {
                    ArrayList<String> notVolHot = fragment.hotSearchTask.getModel().result.getIndex_suggest();
                    if (notVolHot != null) {
                        // Labels follow list order; three suggestions add three 14sp labels to
                        // hotDishLayout, which is not cleared first.
                        for (int byVolHotSize = 0; byVolHotSize < notVolHot.size(); byVolHotSize++) {
                            String keyword = notVolHot.get(byVolHotSize);
                            TextView label = SearchFragment.createHotSearchTextView(fragment);
                            label.setText(keyword);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                            label.setOnClickListener(new HotKeywordClickListener(this, keyword));
                            fragment.hotDishLayout.addView(label);
                        }

                    }
                }
            }
        } catch (Exception exception) {
            // errors while filling the keywords are ignored
        } finally {
            // the keyboard is offered for an empty query in every case
            if (TextUtils.isEmpty(fragment.titleBar.getSearchText())) {
                fragment.titleBar.getEditText().requestFocus();
                // ShowKeyboardRunnable runs 200 ms later through the title bar, after focus has
                // been requested on its edit text.
                fragment.titleBar.postDelayed(new ShowKeyboardRunnable(this), 200L);
            }
        }
    }
}
