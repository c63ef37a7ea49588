/*
 * Draws a circular loading indicator that shows either a progress arc, a self-rotating spinner
 * arc, or an animated check mark inside a full ring. onSizeChanged sizes the ring and builds the
 * check-mark path from the measured size. setProgress and startLoading pick the drawing mode, and
 * onDraw paints according to the integer state field. finish posts a 500 ms animator whose start
 * switches the state to 4 and whose updates feed animatedFraction, which sets how much of the
 * check mark is traced.
 */
package me.ele.star.order.base;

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

    public Paint trackPaint = new Paint();
    public Paint progressPaint = new Paint();
    public int strokeWidth = 6;
    public RectF bounds = new RectF();
    public RectF innerBounds = new RectF();
    public float radius = 0;
    public PathMeasure checkMeasure;
    public PathMeasure crossMeasure;
    public static final int MAX_PROGRESS = 100;
    public int progress = 0;
    public ValueAnimator progressAnimator;
    public ValueAnimator loopAnimator;


    /**
     * Selects the branch in onDraw: 0 draws a progress-driven arc, 1 a rotating 60° arc, and 4 the
     * check mark; any other value draws nothing.
     */
    public int state = 0;
    public float animatedFraction = 0f;
    public boolean finished = false;

    public float rotateStep = 5;
    public float rotateAngle = -90f;
    /**
     * Static, so setDynamicStep on any instance moves the base angle of the state-0 arc for every
     * instance.
     */
    public static float startAngle = -90f;
    public float offset = 0;
    public float ratio = 0.5f;
    /**
     * When 1, setProgress chooses the progress arc (state 0); any other value chooses the spinner
     * (state 1).
     */
    public int dynamicStep = 0;

    public SuperLoadingProgress(Context context) {
        super(context);
        initView();
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division on the measured size. For a 300x200 view, 200/5 = 40 and 40 - 6 = 34,
        // so bounds becomes (40, 40, 120, 120), an 80 px square.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 5 - strokeWidth;
        // The square spans r+s to 3(r+s) on both axes, so the ring is centred at 2(r+s); in the 80
        // px example the centre is (80, 80).
        bounds.set(new RectF(radius + strokeWidth, radius + strokeWidth, 3.0f * (radius + strokeWidth), 3.0f * (radius + strokeWidth)));

        // construct check path
        Path path = new Path();
        // With radius 34 the check runs from (57, 74) down to (67.2, 84.2), then up to (91, 63.8),
        // placed around the ring centre.
        path.moveTo(radius * 1.5f + strokeWidth, radius * 2f + strokeWidth);
        path.lineTo(radius * 1.5f + 0.3f * radius + strokeWidth, radius * 2f + 0.3f * radius + strokeWidth);
        path.lineTo(radius * 2f + 0.5f * radius + strokeWidth, radius * 2f - 0.3f * radius + strokeWidth);
        checkMeasure = new PathMeasure(path, false);

        // construct diagonal stroke path
        path = new Path();
        path.moveTo(radius * 2f + 0.5f * radius + strokeWidth + 7.7f, radius * 2f - 0.3f * radius + strokeWidth - 6.7f);
        path.lineTo(radius * 2f + 0.5f * radius + strokeWidth - 14f, radius * 2f - 0.3f * radius + strokeWidth + 12f);
        crossMeasure = new PathMeasure(path, false);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initView() {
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


        // Runs from 0 to 1 over 500 ms with acceleration; each frame stores the value in
        // animatedFraction and redraws, and onAnimationStart switches to state 4 so the check mark
        // replaces the earlier arc.
        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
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
                // With the default startAngle of -90, progress 50 gives r = 0.5, a start of 45°
                // and a sweep of 210°; at 100 the sweep reaches 360° for a full ring.
                float r = (float) progress / MAX_PROGRESS;
                canvas.drawArc(bounds, startAngle + 270f * r, 60 + 300 * r, false, trackPaint);
                break;
            case 1:
                canvas.drawArc(bounds, rotateAngle, 60, false, trackPaint);
                // The angle moves 5° per draw call, and the next draw is requested so the arc
                // keeps rotating.
                rotateAngle += rotateStep;
                invalidate();
                break;
            case 4:
                drawCompleted(canvas);
                break;
        }
    }

    private void drawCompleted(Canvas canvas) {
        Path dst = new Path();
        // Traces only the first animatedFraction of the check path, so at 0.5 half its length is
        // drawn; checkMeasure exists only after onSizeChanged has run.
        checkMeasure.getSegment(0, animatedFraction * checkMeasure.getLength(), dst, true);
        dst.rLineTo(0f, 0f);
        canvas.drawPath(dst, progressPaint);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
    }

    private void startProgressAnimator() {
        // Posting defers the start to the view's message queue, so the animator starts on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                progressAnimator.start();
            }
        });
    }

    public void setProgress(int progress) {
        // Only the upper end is clamped: 150 becomes 100, while negative values pass through
        // unchanged.
        this.progress = Math.min(progress, MAX_PROGRESS);
        postInvalidate();
        if (dynamicStep == 1) {
            state = 0;
        } else {
            state = 1;
        }
    }

    public int getProgress() {
        return progress;

    }


    public void setDynamicStep(int dynamicStep) {
        // Copies the spinner's current angle into the shared startAngle so the progress arc begins
        // where the rotation stopped.
        startAngle = rotateAngle;
        this.dynamicStep = dynamicStep;
    }

    public int getTargetProgress() {
        // Adds dynamicStep with no clamping, so a progress of 100 with a step of 1 returns 101.
        return progress + dynamicStep;
    }


    public void finish() {
        // setProgress picks state 0 or 1 here; state 4 is reached only when the posted animator
        // starts.
        setProgress(MAX_PROGRESS);
        finished = true;
        startProgressAnimator();
    }

    public void startLoading() {
        setProgress(MAX_PROGRESS);
        finished = false;
        // This overrides the state chosen by setProgress.
        state = 1;
    }


}
