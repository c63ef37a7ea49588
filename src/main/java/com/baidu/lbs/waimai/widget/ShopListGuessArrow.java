/*
 * Draws one thin stroked line across the view with a small upward caret. The line runs at 5dp
 * height from the left edge to 30dp, rises to a peak on the top edge at 35dp, drops back at 40dp
 * and then continues to the screen width. create fixes the paint and the three points once; onDraw
 * rebuilds the path from them on each draw.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopListGuessArrow extends View {
    public Paint mPaint;
    public Path mPath;
    public Point p1;
    public Point p2;
    public Point p3;
    public int screenWidth;

    public enum Direction {
        NORTH,
        SOUTH,
        EAST,
        WEST;

        Direction() {
            InstantFixClassMap.get(5388, 34940);
        }
    }

    public ShopListGuessArrow(Context context) {
        super(context);
        InstantFixClassMap.get(5389, 34942);
        create();
    }

    public ShopListGuessArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5389, 34943);
        create();
    }

    /**
     * Runs once from each constructor. p2.y is 0, so the caret's peak touches the top edge while
     * p1 and p3 sit 5dp lower, and the view needs at least that much height to show the baseline.
     */
    private void create() {
        IncrementalChange change = InstantFixClassMap.get(5389, 34944);
        if (change != null) {
            change._access$dispatch(34944, this);
            return;
        }
        this.mPaint = new Paint();
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth(2.0f);
        this.mPaint.setColor(getContext().getResources().getColor(R.color.custom_line));
        // The line ends at the screen width, not at the view's own width.
        this.screenWidth = CommonUtils.getScreenWidth(getContext());
        this.p1 = new Point();
        this.p2 = new Point();
        this.p3 = new Point();
        this.p1.x = CommonUtils.dipToPx(getContext(), 30.0f);
        this.p1.y = CommonUtils.dipToPx(getContext(), 5.0f);
        this.p2.x = CommonUtils.dipToPx(getContext(), 35.0f);
        this.p2.y = 0;
        this.p3.x = CommonUtils.dipToPx(getContext(), 40.0f);
        this.p3.y = CommonUtils.dipToPx(getContext(), 5.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IncrementalChange change = InstantFixClassMap.get(5389, 34945);
        if (change != null) {
            change._access$dispatch(34945, this, canvas);
            return;
        }
        super.onDraw(canvas);
        // A new Path is built on every draw even though the points don't change after create.
        this.mPath = calculate();
        canvas.drawPath(this.mPath, this.mPaint);
    }

    private Path calculate() {
        IncrementalChange change = InstantFixClassMap.get(5389, 34946);
        if (change != null) {
            return (Path) change._access$dispatch(34946, this);
        }
        Path path = new Path();
        // Starts at x = 0 on the baseline, so the line always begins at the view's left edge.
        path.moveTo(0.0f, (float) this.p1.y);
        path.lineTo((float) this.p1.x, (float) this.p1.y);
        path.lineTo((float) this.p2.x, (float) this.p2.y);
        path.lineTo((float) this.p3.x, (float) this.p3.y);
        path.lineTo((float) this.screenWidth, (float) this.p3.y);
        return path;
    }
}
