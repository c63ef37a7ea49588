/*
 * Draws a fixed polyline icon that gradually traces itself as a loading animation. The constructor
 * chain runs init, which builds one Path from the point table, converts it from dp to pixels, and
 * gives it to a PathMeasure. startAnimation runs a repeating 0-to-1 ValueAnimator whose updates go
 * through setPercent, which clears the animated path and invalidates the view. onDraw then copies
 * the first percent of the measured length into that path and strokes it, until stopAnimation
 * cancels the animator.
 */
package me.ele.star.comuilib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.ele.star.comuilib.ResourceIds;

/**
 * 图标加载动画
 */
public class LoadingView extends View {

    public Paint paint;
    public Path path;
    public Path animatedPath;
    public PathMeasure pathMeasure;
    public ValueAnimator animator;
    /**
     * Length of one tracing pass in milliseconds, 1130 ms in total.
     */
    public int duration = 230 + 900;
    public float percent = 0;
    public int strokeWidth = 3;

    /**
     * Vertex coordinates in dp as x, y pairs, joined in this order by straight lines.
     */
    public float[][] points = {
            {26.633635F, 19.759653F},
            {26.633635F, 26.983479F},
            {11.608691F, 38.049710F},
            {12.898170F, 26.100235F},
            {4.5732190F, 16.707047F},
            {16.865800F, 16.707047F},
            {22.602747F, 6.3406916F},
            {28.017588F, 16.707047F},
            {40.271282F, 16.707047F},
            {32.425377F, 26.100235F},
            {33.600163F, 38.049710F},
            {18.425335F, 26.659792F},
            {18.425335F, 19.759653F}
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        path = new Path();

        animatedPath = new Path();
        pathMeasure = new PathMeasure();

        animator = ValueAnimator.ofFloat(0f, 1f);

        paint.setColor(context.getResources().getColor(ResourceIds.Color2.wmui_loading_color));
        paint.setStrokeWidth(dpToPx(context, strokeWidth));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                path.moveTo(dpToPx(context, points[i][0]), dpToPx(context, points[i][1]));
            } else {
                path.lineTo(dpToPx(context, points[i][0]), dpToPx(context, points[i][1]));
            }
        }

        // Passing false leaves the path open, so the last point is not joined back to the first.
        // The length is measured once here, so any later change to path needs setPath again.
        pathMeasure.setPath(path, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With percent 0.5 and a 200 px path, the first 100 px are drawn. getSegment appends to
        // animatedPath, so it must have been reset beforehand.
        pathMeasure.getSegment(0, percent * pathMeasure.getLength(), animatedPath, true);
        canvas.drawPath(animatedPath, paint);
    }

    public void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
        }
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Each pass slows near its end, and RESTART makes the icon start again from empty.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

        // Replacing the listeners keeps repeated calls from stacking duplicate updates.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (Float) animation.getAnimatedValue();
                setPercent(percent);
            }
        });
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 密度转换像素
     */
    public static int dpToPx(Context context, float dp) {
        int pixel = 0;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel, so 3 dp at density 1.5 gives 5 px. If this
            // throws, the method returns 0.
            pixel = (int) (dp * density + 0.5f);
        } catch (Exception e) {
        }
        return pixel;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        resetPath();
        invalidate();
    }

    /**
     * 重置动画路径
     */
    public void resetPath() {
        animatedPath.reset();
        // After the reset, only a zero-length line at the origin remains before the next segment
        // is appended.
        animatedPath.lineTo(0, 0);
    }

    public void setColor(int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    public void setColorRes(int colorRes) {
        if (paint != null) {
            paint.setColor(getContext().getResources().getColor(colorRes));
        }
    }
}
