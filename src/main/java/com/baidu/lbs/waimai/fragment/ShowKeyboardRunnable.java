/*
 * Runnable posted by SearchHotCallback that shows the input method for the activity of the
 * callback's SearchFragment.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShowKeyboardRunnable implements Runnable {

    private SearchHotCallback parent;

    ShowKeyboardRunnable(SearchHotCallback searchhotcallback) {
        super();
	parent = searchhotcallback;
    }

    @Override
    public final void run() {
        Utils.showInputMethod(parent.fragment.getActivity());
    }
}
