/*
 * Draws a stroked 270-degree arc inside the drawable's bounds and, while running, asks for another
 * draw from each draw, turning the arc's start angle with elapsed time. start() notes the start
 * time and turns the spin on. stop() turns it off, and the next draw shows the arc at angle 0. The
 * colour and width setters invalidate at once, so a change shows without waiting for the next
 * frame.
 */
package com.taobao.windmill.api.basic.utils.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A spinning loading ring: a three-quarter arc in one colour that turns once a second while it
 * runs.
 */
public class LoadingRingDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running;
    private long startTime;

    public LoadingRingDrawable(int color, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setColor(color);
        setStrokeWidth(strokeWidth);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Half of the stroke lies outside the path, so insetting the oval by half the width keeps
        // the ring and its round caps inside getBounds().
        float inset = paint.getStrokeWidth() / 2;
        oval.set(getBounds());
        oval.inset(inset, inset);
        // Elapsed milliseconds modulo 1000, times 0.36, map one second onto 0 to 360 degrees: 250
        // ms after start gives 90 degrees, and so does 1250 ms.
        float angle = running ? ((SystemClock.uptimeMillis() - startTime) % 1000) * 0.36f : 0;
        canvas.drawArc(oval, angle, 270, false, paint);
        // Invalidating from inside draw is what keeps the frames coming; once running is false the
        // chain ends after this frame.
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        // A repeated start keeps the old startTime, so the arc doesn't jump back to angle 0.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
