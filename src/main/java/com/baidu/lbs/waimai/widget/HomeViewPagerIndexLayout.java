/*
 * Draws a centered horizontal row of small rounded dots, one per page, and marks one dot as
 * selected by making it wider and giving it another color. Callers build the row with setView or
 * addView, after emptyView if they are rebuilding it. They then move the mark with
 * setSelectStatus, which also fades the new dot in, or with setSelectStatusWithoutAnim. Both
 * methods share selectedIndex, and looperToStart decides whether a jump between the two end dots
 * gets the fade.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import me.ele.star.waimaihostutils.utils.Utils;

/**
 * The row of dots under the home page's pagers (banner, subjects, food lab): one dot per page, the
 * selected one wider and darker.
 */
public class HomeViewPagerIndexLayout extends LinearLayout {

    /**
     * Length of the fade-in in milliseconds, as passed to ViewPropertyAnimator.setDuration.
     */
    public static final long ANIMATION_DURATION = 280L;
    private static final int DOT_DP = 4;
    private static final int SELECTED_DOT_WIDTH_DP = 10;
    private static final int DOT_MARGIN_DP = 2;
    private static final int SELECTED_COLOR = Color.parseColor("#E84A3C");
    private static final int UNSELECTED_COLOR = Color.parseColor("#CCCCCC");

    /**
     * setSelectStatus skips a position equal to this value. After construction or emptyView, a
     * call with 0 therefore draws nothing; setSelectStatusWithoutAnim has no such check.
     */
    private int selectedIndex = 0;
    // When set, a jump between the last and the first dot (a looping pager wrapping round) is
    // shown without animation.
    private boolean looperToStart = false;

    public HomeViewPagerIndexLayout(Context context) {
        super(context);
        init();
    }

    public HomeViewPagerIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeViewPagerIndexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors run this, so the row is always horizontal and its dots stay centered
     * whatever their count.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void emptyView() {
        removeAllViews();
        // looperToStart is left as it was, so a rebuilt row keeps the earlier wrap setting.
        selectedIndex = 0;
    }

    /** Adds one dot. */
    public void addView() {
        View dot = new View(getContext());
        int size = Utils.dip2px(getContext(), DOT_DP);
        // Both sides start at the DOT_DP size; setDot later changes only the width.
        LayoutParams params = new LayoutParams(size, size);
        int margin = Utils.dip2px(getContext(), DOT_MARGIN_DP);
        // Each dot gets DOT_MARGIN_DP on its left and right, so neighbouring dots sit 2 × 2 = 4 dp
        // apart.
        params.setMargins(margin, 0, margin, 0);
        dot.setLayoutParams(params);
        // Must come after setLayoutParams, because setDot casts getLayoutParams() to
        // LinearLayout.LayoutParams and changes its width.
        setDot(dot, false);
        addView(dot);
    }

    /** Adds count dots. */
    public void setView(int count) {
        // Appends to the dots already there instead of replacing them. A count of zero or less
        // adds nothing.
        for (int i = 0; i < count; i++) {
            addView();
        }
    }

    public void setLooperToStart(boolean looperToStart) {
        this.looperToStart = looperToStart;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectStatusWithoutAnim(int position) {
        // Out-of-range positions are ignored, including any position on an empty row.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        // Redraws every dot, not just the old and new ones. This cancels any fade still running
        // and puts each dot back to full alpha.
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.animate().cancel();
            dot.setAlpha(1f);
            setDot(dot, i == position);
        }
        selectedIndex = position;
    }

    public void setSelectStatus(int position) {
        if (position == selectedIndex || position < 0 || position >= getChildCount()) {
            return;
        }
        // A wrap is a move between the two end dots. With 5 dots, 4→0 and 0→4 are wraps and 1→0 is
        // not. With 2 dots, every move is a wrap.
        boolean wrap = (selectedIndex == getChildCount() - 1 && position == 0)
                || (selectedIndex == 0 && position == getChildCount() - 1);
        // Redraws first, so the fade below starts from the new selected shape.
        setSelectStatusWithoutAnim(position);
        // The fade is skipped only when looperToStart is set and the move is a wrap. The new dot
        // drops to 0.4 alpha and animates back to 1.
        if (!(looperToStart && wrap)) {
            View dot = getChildAt(position);
            dot.setAlpha(0.4f);
            dot.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
    }

    private void setDot(View dot, boolean selected) {
        GradientDrawable shape = new GradientDrawable();
        // The radius equals the full dot height, which is more than half of it, so both ends of
        // every dot come out fully rounded.
        shape.setCornerRadius(Utils.dip2px(getContext(), DOT_DP));
        shape.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        dot.setBackgroundDrawable(shape);
        LayoutParams params = (LayoutParams) dot.getLayoutParams();
        // Only the width changes: 10 dp when selected, 4 dp otherwise. The height stays 4 dp.
        params.width = Utils.dip2px(getContext(), selected ? SELECTED_DOT_WIDTH_DP : DOT_DP);
        dot.setLayoutParams(params);
    }
}
