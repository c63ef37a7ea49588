/*
 * Makes a SeekBar appear vertical: the base class measures, sizes and draws it as a horizontal bar
 * with width and height swapped, and the canvas is rotated so that bar shows upright. The measure,
 * size and draw overrides must all apply the same swap.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Width and height are swapped because the bar is drawn rotated by 90 degrees
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec,
                                       int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured with swapped specs, so its result is swapped back for this view's
        // real bounds.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public synchronized void onDraw(Canvas c) {
        c.rotate(-90);
        // After the rotation a point at bar position x lands at screen height minus x, so the
        // start of the bar sits at the bottom.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }
}
