/*
 * Gives pressed feedback by halving a view's alpha while a finger is down and restoring it on
 * release or cancel.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class EatWhatAlphaOnTouchListener implements View.OnTouchListener {

    public EatWhatAlphaOnTouchListener() {
        InstantFixClassMap.get(5057, 33049);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5057, 33050);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(33050, this, view, motionEvent)).booleanValue();
        } else {
            // Returning true on ACTION_DOWN consumes the press, so the view's own onTouchEvent
            // never sees it; ACTION_UP and ACTION_CANCEL return false and leave the event
            // unconsumed.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        view.setAlpha(0.5f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    try {
                        view.setAlpha(1f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
            }
            // A move, or any other action, returns false and keeps the dimmed alpha until the
            // gesture ends.
            return false;
        }
    }
}
