/*
 * Ring view with three drawing modes chosen by step: 0 draws an arc that lengthens and turns with
 * progress, 1 a fixed 60 degree arc that spins every frame, and 4 a full circle with a checkmark
 * traced in by a 500 ms animator. setProgress picks mode 0 or 1 from dynamicStep, so
 * setDynamicStep(1) switches the ring from spinning to filling. setDynamicStep also moves the
 * shared startAngle to the spinner's position so the fill continues from there. Arc bounds and the
 * check path are rebuilt in onSizeChanged from the view's smaller side.
 */
package com.rallavik.order.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class SuperLoadingProgress extends View {

    /**
     * setProgress caps values here and onDraw divides by it to get a 0..1 fraction.
     */
    private static final int MAX_PROGRESS = 100;

    private int progress = 0;

    private RectF arcBounds = new RectF();

    private RectF circleBounds = new RectF();

    private Paint trackPaint = new Paint();
    private Paint progressPaint = new Paint();

    private int strokeWidth = 6;

    private float radius = 0.0f;

    /**
     * Read by onDraw: 0 filling arc, 1 spinner, 4 checkmark; other values draw nothing.
     */
    private int step = 0;

    /**
     * Measures the check path so a growing prefix of it can be drawn; built in onSizeChanged.
     */
    private PathMeasure checkMeasure;
    private PathMeasure crossMeasure;

    /**
     * Static, so shared by every instance; -90 is 12 o'clock, and setDynamicStep overwrites it.
     */
    private static float startAngle = -90.0f;

    private ValueAnimator animator;

    /**
     * Share 0..1 of the checkmark to draw, set by animator updates.
     */
    float animValue = 0;

    private ValueAnimator finishAnimator;

    public boolean finished = false;

    private float sweepStep = 5;

    /**
     * Spinner start angle, advanced by sweepStep on each mode 1 draw and never wrapped.
     */
    private float sweepAngle = -90;

    private float startOffset = 0.0f;

    private float ratio = 0.5f;

    /**
     * Added to progress by getDisplayProgress: 0 holds the value, 1 advances it by one per call.
     */
    private int dynamicStep = 0;




    public SuperLoadingProgress(Context context) {
        super(context);
        initPaint();
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division: a 200x200 view gives 200/5 - 6 = 34, and arc bounds of (40, 40, 120,
        // 120).
        radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) / 5) - strokeWidth;
        // With the 200 px example, r + s = 40, so the square spans 40 to 120 and is centred at
        // (80, 80).
        arcBounds.set(new RectF(1 * (radius + strokeWidth), 1 * (radius + strokeWidth), 3 * (radius + strokeWidth), 3 * (radius + strokeWidth)));
        Path path = new Path();
        // With r = 34 and s = 6 the check runs (57, 74) to (67.2, 84.2) to (91, 63.8), inside that
        // circle.
        path.moveTo(1.5f * radius + strokeWidth, 2f * radius + strokeWidth);
        path.lineTo(1.5f * radius + 0.3f * radius + strokeWidth, 2f * radius + 0.3f * radius + strokeWidth);
        path.lineTo(2f * radius + 0.5f * radius + strokeWidth, 2f * radius - 0.3f * radius + strokeWidth);
        checkMeasure = new PathMeasure(path, false);

        Path pathCross = new Path();
        pathCross.moveTo(2f * radius + 0.5f * radius + strokeWidth + 7.7f, 2f * radius - 0.3f * radius + strokeWidth - 6.7f);
        pathCross.lineTo(2f * radius + 0.5f * radius + strokeWidth - 14f, 2f * radius - 0.3f * radius + strokeWidth + 12f);
        crossMeasure = new PathMeasure(pathCross, false);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initPaint() {
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.argb(220, 255, 255, 255));
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);


        progressPaint.setColor(Color.argb(255, 48, 63, 159));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Each update stores the value and redraws; starting switches the view to mode 4.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                step = 4;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (step) {
            case 0:
                // Progress 0 gives a 60 degree arc at startAngle, 50 a 210 degree arc starting 135
                // degrees later, and 100 a full circle.
                float factor = 1.0f * progress / MAX_PROGRESS;
                canvas.drawArc(arcBounds, factor * 270 + startAngle, 60 + (factor * 300), false, trackPaint);
                break;
            case 1:
                // A fixed 60 degree arc that moves 5 degrees per draw, so one full turn takes 72
                // frames; the next frame is requested so the arc keeps rotating.
                canvas.drawArc(arcBounds, sweepAngle, 60, false, trackPaint);
                sweepAngle += sweepStep;
                invalidate();
                break;
            case 4:
                drawCheckmark(canvas);
                break;
        }
    }

    private void drawCheckmark(Canvas canvas) {
        Path path = new Path();
        // Draws the first animValue share of the check, e.g. half its length at 0.5, then the
        // whole circle.
        float length = checkMeasure.getLength();
        checkMeasure.getSegment(0, length * animValue, path, true);
        path.rLineTo(0, 0);
        canvas.drawPath(path, progressPaint);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
    }

    private void startAnimator() {
        // Posted so the animator starts on the UI thread whichever thread calls reset.
        post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }


    public void setProgress(int progress) {
        // Capped at 100 but not floored; postInvalidate works off the UI thread, where the
        // dialog's worker calls this.
        this.progress = Math.min(progress, MAX_PROGRESS);
        postInvalidate();
        // Each call resets the mode, replacing a mode 4 set by the animator.
        if (dynamicStep == 1) {
            step = 0;
        } else {
            step = 1;
        }
    }

    /**
     * 进度
     */
    public int getProgress() {
        return progress;
    }

    public void setDynamicStep(int dynamicStep) {
        // The fill arc starts from the spinner's current angle, so the ring does not jump when
        // modes switch.
        startAngle = sweepAngle;
        this.dynamicStep = dynamicStep;
    }

    /**
     * 动态进度
     */
    public int getDisplayProgress() {
        // Feeding this back into setProgress is what advances it: 37 becomes 38 with step 1 and
        // stays 37 with step 0.
        return progress + dynamicStep;
    }

    public void complete() {
        setProgress(MAX_PROGRESS);
        finished = true;
    }

    /**
     * Step 1 holds only until the posted animator starts and sets mode 4.
     */
    public void reset() {
        setProgress(MAX_PROGRESS);
        finished = false;
        step = 1;
        startAnimator();

    }


}
