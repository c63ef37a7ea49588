/*
 * Draws a ring-shaped loading indicator that can grow as a progress arc, spin as a fixed arc, or
 * finish by drawing a checkmark inside a full ring. The value of state chooses which of these
 * onDraw paints. setProgress and setDynamicStep choose between the growing arc and the spinning
 * arc. spinToComplete starts a 500 ms animator whose start callback switches to the checkmark and
 * whose updates drive how much of it is drawn. onSizeChanged must run before the first draw,
 * because it builds the arc bounds and the tick path from the view's size.
 */
package com.rallavik.baidu.atme.view;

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

/*环状动画*/
public class SuperLoadingProgress extends View {


    /**
     * Holds values up to 100. setProgress caps only the upper end.
     */
    private int progress = 0;
    private RectF arcBounds = new RectF();
    private RectF innerBounds = new RectF();
    private Paint trackPaint = new Paint();
    private Paint progressPaint = new Paint();
    private static final int MAX_PROGRESS = 100;
    /**
     * This field is static, so setDynamicStep changes the starting angle for every instance of
     * this view.
     */
    private static float baseAngle = -90f;
    private int strokeWidth = 6;
    private float radius = 0;
    /**
     * These three values are the only ones state takes. Because FINISH is 4, the state values are
     * not consecutive.
     */
    private static final int LOADDING = 0;
    private static final int SPINNING = 1;
    private static final int FINISH = 4;
    private int state = LOADDING;
    private ValueAnimator progressAnimator;
    private ValueAnimator spinAnimator;
    /**
     * Written by the animator's update listener in the range 0 to 1 and read by drawCheckmark as
     * the drawn share of the tick.
     */
    float fraction = 0f;
    public boolean finished = false;
    private PathMeasure tickMeasure;
    private PathMeasure tickTailMeasure;


    public SuperLoadingProgress(Context context) {
        super(context);
        init();
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division: a 200-pixel view gives 200 / 5 = 40, minus the stroke width of 6, so
        // radius is 34.
        radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) / 5 - strokeWidth);
        // With radius 34 the arc box is (40, 40, 120, 120), an 80-pixel square around the checkmark.
        arcBounds.set(new RectF(radius + strokeWidth, radius + strokeWidth, 3 * (radius + strokeWidth), 3 * (radius + strokeWidth)));
        Path tickPath = new Path();
        // With radius 34 and stroke 6, the tick runs from (57, 74) down to (67.2, 84.2), then up
        // to (91, 63.8).
        tickPath.moveTo(1.5f * radius + strokeWidth, 2 * radius + strokeWidth);
        tickPath.lineTo(1.5f * radius + 0.3f * radius + strokeWidth, 2 * radius + 0.3f * radius + strokeWidth);
        tickPath.lineTo(2 * radius + 0.5f * radius + strokeWidth, 2 * radius - 0.3f * radius + strokeWidth);
        tickMeasure = new PathMeasure(tickPath, false);
        Path tickTail = new Path();
        tickTail.moveTo(2 * radius + 0.5f * radius + strokeWidth + 7.7f, 2 * radius - 0.3f * radius + strokeWidth - 6.7f);
        tickTail.lineTo(2 * radius + 0.5f * radius + strokeWidth - 14.0f, 2 * radius - 0.3f * radius + strokeWidth + 12f);
        tickTailMeasure = new PathMeasure(tickTail, false);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void init() {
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
        // Accelerates from 0 to 1 over 500 ms, and each frame triggers a redraw.
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The checkmark state begins when the animation starts rather than when it ends,
                // so the tick grows from its first point.
                state = FINISH;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }


    /**
     * A value of 1 selects the growing arc in setProgress. Any other value selects spinning.
     * getTargetProgress also adds this value to progress.
     */
    private int dynamicStep = 0;
    private float sweepStep = 5f;
    private float currentAngle = -90f;
    private float offsetAngle = 0f;
    private float ratio = 0.5f;

    @Override
    protected void onDraw(Canvas canvas) {
        switch (state) {
            case LOADDING:
                // At progress 50, radio is 0.5, so the arc starts at baseAngle + 135 and sweeps
                // 210 degrees. At 100 it sweeps the full 360.
                float radio = 1f * progress / MAX_PROGRESS;
                canvas.drawArc(arcBounds, baseAngle + 270 * radio, 60 + (300) * radio, false, trackPaint);
                break;
            case SPINNING:
                canvas.drawArc(arcBounds, currentAngle, 60, false, trackPaint);
                // Advances 5 degrees per frame drawn and requests the next frame so the arc keeps
                // rotating.
                currentAngle += sweepStep;
                invalidate();
                break;
            case FINISH:
                drawCheckmark(canvas);
                break;
        }
    }


    private void drawCheckmark(Canvas canvas) {
        //fraction of animation elapsed, range in [0,1]
        Path mDst = new Path();
        // At fraction 0.5, only the first half of the tick path's length is drawn.
        float stop = tickMeasure.getLength() * fraction;

        // The final true starts the copied segment with a moveTo, so it does not connect to an
        // earlier point.
        tickMeasure.getSegment(0, stop, mDst, true);
        // force move to begin
        mDst.rLineTo(0, 0);

        canvas.drawPath(mDst, progressPaint);
        // The full 360-degree ring is drawn with the track paint behind the tick.
        canvas.drawArc(arcBounds, 0.0f, 360.0f, false, trackPaint);
    }

    private void beginAnimation() {
        // Posting puts the start on the view's message queue, so the animator starts on the UI
        // thread even when this is called from another thread.
        post(new Runnable() {
            @Override
            public void run() {
                progressAnimator.start();
            }
        });
    }

    public void setProgress(int progress) {
        // postInvalidate is used so the redraw can be requested off the UI thread.
        this.progress = Math.min(progress, MAX_PROGRESS);
        postInvalidate();

        // Each call picks the state again, so a state of FINISH is replaced here.
        if (dynamicStep == 1) {
            state = LOADDING;
        } else {
            state = SPINNING;
        }

    }

    public int getProgress() {
        return progress;
    }

    public void setDynamicStep(int step) {
        // The current spin angle becomes the growing arc's start, so the arc continues from where
        // spinning left off.
        baseAngle = currentAngle;
        this.dynamicStep = step;
    }

    public int getTargetProgress() {
        return progress + dynamicStep;
    }

    public void completeLoading() {
        // This only fills the ring or spins, depending on dynamicStep. It does not start the
        // animator, so no checkmark is drawn.
        setProgress(MAX_PROGRESS);
        finished = true;
    }

    public void spinToComplete() {
        setProgress(MAX_PROGRESS);
        finished = false;
        // Forced here because setProgress picks the growing arc when dynamicStep is 1. The ring
        // keeps spinning until the posted animator starts.
        state = SPINNING;
        beginAnimation();
    }


}
