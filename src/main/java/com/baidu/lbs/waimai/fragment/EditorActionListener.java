/*
 * Runs the SearchFragment's search when the keyboard's search action fires. It hides the input
 * method first and then passes the title bar's current text to doSearch.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class EditorActionListener implements android.widget.TextView.OnEditorActionListener {

    private SearchFragment fragment;

    EditorActionListener(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Any action id other than search leaves this false, so the default editor handling still
        // runs; true marks the action as consumed.
        boolean flag = false;
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            Utils.hideInputMethod(fragment.getActivity());
            fragment.doSearch(fragment.titleBar.getSearchText());
            flag = true;
        }
        return flag;
    }
}
