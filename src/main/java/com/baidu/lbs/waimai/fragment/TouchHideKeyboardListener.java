/*
 * Touch listener that hides the input method for the SearchFragment's activity whenever it is
 * showing. It returns false, so the touched view still receives and handles the event.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class TouchHideKeyboardListener implements android.view.View.OnTouchListener {

    private SearchFragment fragment;

    TouchHideKeyboardListener(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (Utils.isShowInputMethod(fragment.getActivity())) {
            Utils.hideInputMethod(fragment.getActivity());
        }
        return false;
    }
}
