/*
 * Forwards touch events to SettingFragment.onTitleTouch and returns its result, so the fragment
 * decides whether each event is consumed.
 */
package me.ele.star.atme.setting;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {

    public final SettingFragment fragment;

    public TouchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.onTitleTouch(v, event);
    }
}
