/*
 * Draws a stroked polyline through a fixed table of dp points and animates it being traced from
 * start to end. init converts the table to pixels once into mPath and measures it. startAnimator
 * drives percent from 0 to 1 repeatedly, and each update rebuilds mPathDst so that onDraw strokes
 * only the leading fraction of the path's length. stopAnimator cancels the animator and leaves the
 * last drawn fraction on screen.
 */
package com.baidu.waimai.comuilib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.baidu.waimai.comuilib.R;

public class LoadingView extends View {
    private ValueAnimator valueAnimator;
    private Paint mPaint;
    private Path mPath;
    /**
     * Duration in milliseconds of one trace from empty to full.
     */
    private int time = 1130;
    private float percent = 0f;
    /**
     * Stroke width in dp, converted to pixels in init.
     */
    private int lineWidth = 3;

    /**
     * Point coordinates in dp: the first entry is the move-to point and each later entry adds a
     * straight segment.
     */
    private float[][] pathArray = {
            {26.633635f, 19.759653f},
            {26.633635f, 26.983479f},
            {11.608691f, 38.049710f},
            {12.898170f, 26.100235f},

            {4.573219f, 16.707047f},
            {16.865800f, 16.707047f},
            {22.602747f, 6.3406916f},
            {28.017588f, 16.707047f},

            {40.271282f, 16.707047f},
            {32.425377f, 26.100235f},
            {33.600163f, 38.049710f},
            {18.425335f, 26.659792f},

            {18.425335f, 19.759653f}
    };

    private Path mPathDst;
    private PathMeasure pathMeasure;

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

        mPaint = new Paint();
        mPath = new Path();
        mPathDst = new Path();
        pathMeasure = new PathMeasure();
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);

        mPaint.setColor(context.getResources().getColor(R.color.wmui_loading_color));
        mPaint.setStrokeWidth(dip2px(context, lineWidth));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < pathArray.length; i++) {
            if (i == 0) {
                mPath.moveTo(dip2px(context, pathArray[i][0]), dip2px(context, pathArray[i][1]));
            } else {
                mPath.lineTo(dip2px(context, pathArray[i][0]), dip2px(context, pathArray[i][1]));
            }
        }
        // With forceClosed false the open polyline is measured, so its length is only the sum of
        // its segment lengths.
        pathMeasure.setPath(mPath, false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Copies the part of the path from distance 0 to percent of its length, e.g. percent 0.5
        // draws the first half; startWithMoveTo true makes the copy begin at the path's start
        // point.
        pathMeasure.getSegment(0, percent * pathMeasure.getLength(), mPathDst, true);
        canvas.drawPath(mPathDst, mPaint);
    }

    /**
     * 执行动画
     */
    public void startAnimator() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        }
        valueAnimator.setDuration(time);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
        // Listeners are replaced on each call, so calling startAnimator again doesn't stack update
        // callbacks.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                setPercent(percent);
            }
        });
    }

    public void stopAnimator() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    public static int dip2px(Context context, float dipValue) {
        // Rounds half up by adding 0.5 before truncating, e.g. density 1.5 and 3 dp give 4.5 + 0.5
        // = 5 px; returns 0 if reading the display metrics throws.
        int px = 0;
        try {
            px = (int) (context.getResources().getDisplayMetrics().density * dipValue + 0.5f);
        } catch (Exception e) {
        }
        return px;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        // mPathDst is reset before each frame because getSegment appends to its destination path
        // instead of replacing it.
        clearPath();
        invalidate();
    }

    public void clearPath() {
        mPathDst.reset();
        mPathDst.lineTo(0, 0);
    }
}
