package me.ele.star.android.ui.overscroll.adapters;

import android.view.View;

/**
 * Tells an over-scroll decor which view it moves and whether that view's content is scrolled to
 * either end, where over-scrolling may begin.
 */
public interface OverScrollAdapter {

    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
