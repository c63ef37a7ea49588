/*
 * Clips a FrameLayout's children to rounded top corners and square bottom ones; setCornerSize
 * stores the radius in pixels, and every draw rebuilds the path from the current size.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose top corners are rounded: its children are clipped to that outline.
 */
public class CornerFrameLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerPx;

    public CornerFrameLayout(Context context) {
        super(context);
    }

    /**
     * The corner radius in dp.
     */
    public void setCornerSize(int cornerDp) {
        // dp to pixels by density: 8 dp at density 3 is 24 px.
        cornerPx = cornerDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerPx <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Radii go as x,y pairs for top-left, top-right, bottom-right, bottom-left, so only the
        // top two are rounded.
        clipPath.addRoundRect(bounds, new float[]{cornerPx, cornerPx, cornerPx, cornerPx, 0, 0, 0, 0}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
