/*
 * Scroll view that hides itself and measures to zero size whenever MeasureTracker reports that the
 * root grew. Through ToggleView, release sets that flag, load makes the view visible, which clears
 * it, and isReady is true only while the flag is clear.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.network.MeasureTracker;

public class KeyboardCompactScrollView extends ScrollView implements ToggleView {

    public KeyboardCompactScrollView(Context context) {
        super(context);
    }

    public KeyboardCompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardCompactScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Collapses to zero size while the tracked root has grown.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (MeasureTracker.isGrew()) {
            setVisibility(View.GONE);
            // An exact zero for both sides removes the view's space in this same pass, before the
            // GONE visibility is laid out.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        // Clearing the flag before showing keeps the next onMeasure from hiding the view again.
        if (visibility == View.VISIBLE) {
            MeasureTracker.setGrew(false);
        }

        // Only real changes are forwarded to the superclass.
        if (visibility != (getVisibility())) {
            super.setVisibility(visibility);
        }
    }

    @Override
    public boolean isReady() {
        return MeasureTracker.isGrew() ? false : true;
    }

    @Override
    public void load() {
        setVisibility(VISIBLE);
    }

    @Override
    public void release() {
        MeasureTracker.setGrew(true);
    }
}
