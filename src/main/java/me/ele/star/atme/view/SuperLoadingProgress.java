/*
 * Draws a circular progress indicator that the caller drives with setProgress, setDynamicStep,
 * finishLoading and restartLoading. onSizeChanged works out the radius, the arc box and path
 * measures from the view size, and onDraw picks a drawing from state. In state 0 the arc's start
 * and sweep grow with progress; in state 1 a fixed 60-degree arc turns a little on every frame; in
 * state 4 a checkmark is traced by a 500 ms animator. setProgress chooses state 0 or 1 from
 * dynamicStep, and finishLoading posts the animator, whose start switches to state 4.
 */
package me.ele.star.atme.view;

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
    public static final int MAX_PROGRESS = 100;
    /**
     * The field is static and setDynamicStep writes it, so its value is shared by every instance
     * of this view.
     */
    public static float startAngle = -90;

    /**
     * setProgress caps this at MAX_PROGRESS but sets no lower limit.
     */
    public int progress = 0;

    public RectF arcBounds = new RectF();
    public RectF innerBounds = new RectF();

    public Paint arcPaint = new Paint();
    public Paint progressPaint = new Paint();

    public int strokeWidth = 6;

    public float radius = 0;

    /**
     * The value 0 means a progress-driven arc, 1 a spinning arc and 4 the checkmark; any other
     * value makes onDraw draw nothing.
     */
    public int state = 0;

    /**
     * This runs from 0 to 1, is written by the animator's update listener, and sets how much of
     * the check path drawCheckmark draws.
     */
    public float animatedFraction = 0;

    public boolean finished = false;

    public ValueAnimator animator;

    public float angleStep = 5;
    /**
     * In state 1 this rises by angleStep on every frame and is never wrapped, so it keeps growing
     * for as long as the spinner runs.
     */
    public float currentAngle = -90;
    public float offsetAngle = 0;

    public ValueAnimator idleAnimator;

    public float ratio = 0.5f;

    /**
     * A value of 1 makes setProgress choose state 0; any other value chooses state 1.
     */
    public int dynamicStep = 0;

    /**
     * This is built in onSizeChanged, so state 4 must not be drawn before the view has been sized.
     */
    public PathMeasure checkMeasure;

    public PathMeasure crossMeasure;

    public SuperLoadingProgress(Context context) {
        super(context);
        initPaints();
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses integer division on the measured size. For example, min side 203 gives 203/5 = 40,
        // minus 6 = radius 34. The arc box then runs from 40 to 120 on x and from 40 to 120 on y.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 5 - strokeWidth;

        // The arc box is a square centred at 2*(radius+strokeWidth) with half-width
        // radius+strokeWidth; with radius 34 it is centred at 80 with half-width 40.
        arcBounds.set(new RectF(
            radius + strokeWidth,
            radius + strokeWidth,
            3 * (radius + strokeWidth),
            3 * (radius + strokeWidth)));

        // initialize checkPath
        Path checkPath = new Path();
        // With radius 34 and strokeWidth 6, the check runs from (57, 74) down to (67.2, 84.2) and
        // then up to (91, 63.8).
        checkPath.moveTo(radius + 0.5f * radius + strokeWidth, radius + radius + strokeWidth);
        checkPath.lineTo(radius + 0.5f * radius + 0.3f * radius + strokeWidth, radius + radius + 0.3f * radius + strokeWidth);
        checkPath.lineTo(2 * radius + 0.5f * radius + strokeWidth, 2 * radius - 0.3f * radius + strokeWidth);
        // Because forceClosed is false, the measured length covers only the two strokes of the
        // check.
        checkMeasure = new PathMeasure(checkPath, false);

        Path crossPath = new Path();
        crossPath.moveTo(2 * radius + 0.5f * radius + strokeWidth + 7.7f, 2 * radius - 0.3f * radius + strokeWidth - 6.7f);
        crossPath.lineTo(2 * radius + 0.5f * radius + strokeWidth - 14, 2 * radius - 0.3f * radius + strokeWidth + 12);
        crossMeasure = new PathMeasure(crossPath, false);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initPaints() {
        arcPaint.setAntiAlias(true);
        // The arc is drawn in a near-opaque white, and the checkmark in progressPaint's blue.
        arcPaint.setColor(Color.argb(220, 255, 255, 255));
        arcPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setColor(Color.argb(255, 48, 63, 159));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Each update of the 0-to-1 animation stores the fraction and invalidates, so every frame
        // redraws the checkmark a bit further along.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The state becomes 4 as soon as the animation starts, so the checkmark drawing
                // begins at fraction 0.
                state = 4;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (state) {
            case 0:
                // With the default startAngle of -90, progress 50 gives a start of 45 degrees and
                // a sweep of 210, while progress 100 starts at 180 and sweeps a full 360.
                float fraction = 1f * progress / 100;
                canvas.drawArc(arcBounds, startAngle + 270 * fraction, 60 + 300 * fraction, false, arcPaint);
                break;
            case 1:
                canvas.drawArc(arcBounds, currentAngle, 60, false, arcPaint);
                // The angle advances on each redraw, and the next redraw is requested so the arc
                // keeps rotating.
                currentAngle += angleStep;
                // Invalidating from inside onDraw makes it run again on the next frame for as long
                // as state stays 1.
                invalidate();
                break;
            case 4:
                drawCheckmark(canvas);
                break;
        }
    }

    private void drawCheckmark(Canvas canvas) {
        final Path checkDst = new Path();
        // Only the first animatedFraction of the check path is copied; for example, 0.5 draws half
        // of its total length.
        checkMeasure.getSegment(0, animatedFraction * checkMeasure.getLength(), checkDst, true);
        checkDst.rLineTo(0, 0);
        canvas.drawPath(checkDst, progressPaint);
        // Draw a circle around the checkmark.
        canvas.drawArc(arcBounds, 0, 360, false, arcPaint);
    }

    private void beginAnimation() {
        // Posting defers the start to the view's UI-thread message queue, so the animator starts
        // on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }

    // Setter methods

    public void setProgress(int progress) {
        // postInvalidate only schedules a redraw, so the state set just below is already in place
        // when onDraw runs.
        this.progress = Math.min(progress, MAX_PROGRESS);
        postInvalidate();
        if (dynamicStep == 1) {
            state = 0;
        } else {
            state = 1;
        }
    }

    public int getProgress() {
        return this.progress;
    }

    public void setDynamicStep(int step) {
        // Copying the spinner's current angle into startAngle lets the state-0 arc start from
        // where the spinning arc had reached.
        startAngle = currentAngle;
        dynamicStep = step;
    }

    public int getTotalProgress() {
        // This returns the sum of progress and dynamicStep.
        return progress + dynamicStep;
    }

    public void finishLoading() {
        // setProgress briefly leaves state at 0 or 1, until the posted animator starts and sets it
        // to 4.
        setProgress(100);
        finished = true;
        beginAnimation();
    }

    public void restartLoading() {
        // setProgress picks a state, but state is forced to 1.
        setProgress(100);
        finished = false;
        state = 1;
    }

}
