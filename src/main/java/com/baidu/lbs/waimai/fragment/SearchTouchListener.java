/*
 * Touch listener that hides the soft keyboard on any touch while it is showing. It returns false
 * so the touched view still handles the event as usual.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SearchTouchListener implements View.OnTouchListener {
    private SearchFragment fragment;

    SearchTouchListener(SearchFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (Utils.isShowInputMethod(this.fragment.getActivity())) {
            Utils.hideInputMethod(this.fragment.getActivity());
        }
        return false;
    }
}
