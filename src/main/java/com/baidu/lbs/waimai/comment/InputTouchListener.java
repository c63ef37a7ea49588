/*
 * Touch listener for the comment input: when the finger lifts, it records a click statistic and
 * scrolls the activity's scrollView to the bottom.
 */
package com.baidu.lbs.waimai.comment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class InputTouchListener implements View.OnTouchListener{
    private AddCommentActivity activity;
    InputTouchListener(AddCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            StatUtils.sendStatistic("addcommentpg.inputcomment", "click");
            activity.scrollView.scrollBy(0,-1);
            activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        // Returning false leaves the event unconsumed, so the view keeps its own touch handling.
        return false;
    }
}
