/*
 * Draws an animated three-point trend chart: a line grows from left to right with an arrow at its
 * tip, a labelled ring marks each point, and a row of shaded bars sits under the line above three
 * footer labels. setData stores the raw values and rescaled display values. Once the first
 * pre-draw pass has fixed the x positions, computeAlaxData turns them into point heights, arrow
 * angles, label strings and bar geometry, and startAnim sweeps mCurX from the left point to the
 * right point. On each frame onDraw uses mCurX to decide how much line, which points, where the
 * arrow sits and how many bars to draw. One shared Paint serves every helper, so helpers set color
 * and text size before drawing, and drawArrow reuses whatever color the previous helper left.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.baidu.lbs.waimai.R;

import java.text.DecimalFormat;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class AppDetailPopularityTrendView extends View {

    public static final int DATA_MAX_DIVID = 100;
    /**
     * When the largest value exceeds DATA_MAX_LIMIT, setData divides every display value by
     * DATA_MAX_DIVID; the labels still use the unscaled values.
     */
    public static final int DATA_MAX_LIMIT = 8388608;

    private int       mStartlx, mStartmx, mStartrx;
    private int       mCurX;
    private ValueAnimator mAnimator;
    private long      mAnimDuration;
    private int       mViewHeight;
    /**
     * Height of each point above the bottom of the plot area; the screen y is mViewHeight minus
     * this value.
     */
    private int[]     mPointHeight;
    /**
     * Arrow rotation in whole degrees: index 0 for the left segment, index 1 for the right.
     */
    private int[]     degrees;
    private final int mPointNum = 3;
    private Paint     mPaint;
    private int       mPointRadius;                                          //定位点圆的半径
    private float     mUnitOneDP;
    //箭头
    private Path      triangle;
    private int       arrowWidth, arrowHeight;
    private int[]     mOriData;                                              //原数据
    private int[]     mDataForView;                                          //参与UI显示的数据
    private String[]  mOriDataString;                                        //原数据格式化后用于显示
    private float[]   mOriDataTextLength;                                    //三个原数据的宽度String
    private final int mRectNum = 30;                                         //矩形条数
    private int       mLineColor;                                            //线条颜色
    private int       mPileColor;                                            //阴影部分颜色
    private int       mTextColor;                                            //文字颜色
    private String[]  mFooterText;
    private float[]   mFooterTextX;
    private float     mFooterTextY;
    private int       mMarginHorizontal;                                     //左右间距
    private float     mPileWidth;                                            //阴影部分的宽度
    private float     mPileInc;                                              //阴影部分的间隔
    private float[]   mRectX;                                                //阴影矩形的坐标
    private float[]   mRectY;
    /**
     * Count of bars already revealed; drawRect only increases it and nothing resets it.
     */
    private int       num = 0;
    private int       mTitleHeight;
    private int       mValueTextSize;
    private int       mFooterTextSize;
    private int       mPileMarginTop;
    /**
     * mIsHasData and mIsDrawed let setData and the pre-draw pass start the chart in whichever
     * order they happen.
     */
    private boolean   mIsHasData;
    private boolean   mIsDrawed;

    public AppDetailPopularityTrendView(Context context) {
        this(context, null);
    }

    public AppDetailPopularityTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailPopularityTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AppDetailPopularityTrendView, 0, 0);

            // Attributes are read by styleable index 0 to 6. Without attrs all of these fields
            // stay zero, including the animation duration.
            mAnimDuration = a.getInteger(0, 1500);
            // Overwritten in the pre-draw pass before any drawing uses it.
            mPileWidth = a.getDimensionPixelSize(1, 14);
            mPileMarginTop = a.getDimensionPixelSize(2, 10);
            mValueTextSize = a.getDimensionPixelSize(3, 28);
            mMarginHorizontal = a.getDimensionPixelSize(4, 14);
            mTitleHeight = a.getDimensionPixelSize(5, 20);
            mFooterTextSize = a.getDimensionPixelSize(6, 26);
            a.recycle();
        }

        mUnitOneDP = getResources().getDimension(R.dimen.app_detail_pop_trend_line_size);
        mOriData = new int[mPointNum];
        mDataForView = new int[mPointNum];
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mUnitOneDP);
        triangle = new Path();

        final Resources mResources = getResources();
        arrowWidth = mResources.getDimensionPixelSize(R.dimen.app_detail_pop_trend_arrow_width);
        arrowHeight = mResources.getDimensionPixelSize(R.dimen.app_detail_pop_trend_arrow_height);
        mPointRadius = mResources.getDimensionPixelOffset(R.dimen.app_detail_point_radius);
        mLineColor = mResources.getColor(R.color.detail_line_color);
        mPileColor = mResources.getColor(R.color.detail_pile_color);
        mTextColor = mResources.getColor(R.color.detail_txt_color);
        //底部说明
        mFooterText = new String[3];
        mFooterText[0] = context.getString(R.string.day_before_yesterday);
        mFooterText[1] = context.getString(R.string.yesterday);
        mFooterText[2] = context.getString(R.string.today);

        //measure后才有view的参数
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this run once, so later frames neither
                // recompute positions nor restart the animation.
                getViewTreeObserver().removeOnPreDrawListener(this);
                mStartlx = mMarginHorizontal;
                mStartmx = getWidth() / 2;
                mStartrx = getWidth() - mMarginHorizontal;

                //footer相关
                mPaint.setTextSize(mFooterTextSize);
                mFooterTextX = new float[3];
                mFooterTextX[0] = mStartlx;
                // Footer labels are left-aligned at the left point, centered on the middle point
                // and right-aligned at the right point.
                mFooterTextX[1] = mStartmx - getStrWidth(mFooterText[1], mPaint) / 2;
                mFooterTextX[2] = mStartrx - getStrWidth(mFooterText[2], mPaint);
                mFooterTextY = getHeight() - mFooterTextSize / 2;
                //阴影rect长宽计算
                mPileWidth = (mStartrx - mStartlx) / mRectNum / 1.5f;
                mPileInc = (float) (((mStartrx - mStartlx) - mRectNum * mPileWidth) * 1.0 / (mRectNum - 1));
                // If setData ran before layout, this is where the chart is first computed and
                // animated.
                if (mIsHasData) {
                    computeAlaxData();
                    startAnim();
                }
                mIsDrawed = true;
                return true;
            }
        });
    }

    public void setData(int prevIosDownload, int yestDownload, int downloadToday) {
        mOriData[0] = prevIosDownload;
        mOriData[1] = yestDownload;
        mOriData[2] = downloadToday;

        final int min = Math.min(downloadToday, Math.min(prevIosDownload, yestDownload));
        final int max = Math.max(downloadToday, Math.max(prevIosDownload, yestDownload));

        // Scaling down keeps the long products in getHeightData and the sums well within int range
        // for very large counts.
        if (max > DATA_MAX_LIMIT) {
            prevIosDownload = prevIosDownload / DATA_MAX_DIVID;
            yestDownload = yestDownload / DATA_MAX_DIVID;
            downloadToday = downloadToday / DATA_MAX_DIVID;
        } else if ((max - min) < min) {
            prevIosDownload = prevIosDownload - min + max - min;
            yestDownload = yestDownload - min + max - min;
            downloadToday = max + (downloadToday - min) - min;
        }

        mDataForView[0] = prevIosDownload;
        mDataForView[1] = yestDownload;
        mDataForView[2] = downloadToday;
        mIsHasData = true;
        // Only the first call that arrives after the pre-draw pass computes and animates. Later
        // calls just overwrite the arrays, so the drawn chart keeps the earlier geometry and
        // labels.
        if (mAnimator == null && mIsDrawed) {
            computeAlaxData();
            startAnim();
        }
    }

    private void computeAlaxData() {
        mPointHeight = new int[mPointNum];
        // The plot area is the view height minus the title, the footer text size and 36 dp of
        // padding.
        mViewHeight = getHeight() - mTitleHeight - mFooterTextSize
                - CommonUtils.dipToPx(getContext(), 36.0f);
        for (int i = 0; i < mPointHeight.length; i++) {
            // 底部留0.4格给阴影矩形
            mPointHeight[i] = (int) (getHeightData(mDataForView[i], mViewHeight) - mFooterTextSize - 0.4f * mPileMarginTop);
        }
        //计算箭头角度
        degrees = new int[2];
        // A rising segment (right height larger) gives a negative angle. Because screen y grows
        // downward, rotating by that angle turns the right-pointing arrow upward.
        degrees[0] = (int) (Math.atan(((mPointHeight[0] - mPointHeight[1]) * 1.0 / (mStartmx - mStartlx))) / Math.PI * 180);
        degrees[1] = (int) (Math.atan(((mPointHeight[1] - mPointHeight[2]) * 1.0 / (mStartrx - mStartmx))) / Math.PI * 180);

        mOriDataString = new String[3];
        mOriDataTextLength = new float[3];
        mPaint.setTextSize(mValueTextSize);
        for (int i = 0; i < 3; i++) {
            // Raw values are shown divided by 10 with one decimal: 1234 shows as "123.4". The ".0"
            // pattern drops the leading zero below 1, so "0" is prepended (".5" becomes "0.5"). A
            // zero value ends up as "0.0" and is shown as "无".
            float data = mOriData[i] / 10.0f;
            DecimalFormat df = new DecimalFormat(".0");
            String showData = df.format(data);
            if (data < 1) {
                showData = "0" + showData;
            }
            if ("0.0".equals(showData)) {
                mOriDataString[i] = "无";
            } else {
                mOriDataString[i] = String.valueOf(showData);
            }
            // Widths are measured with the value text size so drawDownloadData can center or
            // right-align the labels.
            mOriDataTextLength[i] = getStrWidth(mOriDataString[i], mPaint);
        }
        //阴影部分坐标及高度
        mRectX = new float[mRectNum];
        mRectY = new float[mRectNum];
        float rectLX = mStartlx;
        for (int i = 0; i < mRectNum; i++) {
            mRectX[i] = rectLX;
            if(rectLX < mStartmx) {
                // The larger screen y of the line at the bar's two edges is its lower point, so
                // the bar top, pushed down by mPileMarginTop, stays under the line across the
                // whole bar width.
                mRectY[i] = Math.max(getY(rectLX, 0, 1, mStartlx, mStartmx), getY(rectLX + mPileWidth, 0, 1, mStartlx, mStartmx)) + mPileMarginTop;
            } else  if(rectLX < mStartrx) {
                mRectY[i] = Math.max(getY(rectLX, 1, 2, mStartmx, mStartrx), getY(rectLX + mPileWidth, 1, 2, mStartmx, mStartrx)) + mPileMarginTop;
            }
            rectLX += mPileWidth + mPileInc;
        }
    }

    private void startAnim() {
        // The animated value is the x of the line's tip, running from the left point to the right
        // point with deceleration.
        mAnimator = ValueAnimator.ofInt(mStartlx, mStartrx);
        mAnimator.setDuration(mAnimDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurX = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mAnimator.start();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景色
        canvas.drawColor(Color.WHITE);

        //footer
        drawHint(canvas);

        // Clamping keeps the tip on the last point. The checks below skip everything but the
        // footer until the sweep starts, data exists and at least one height is non-zero.
        int curX = Math.min(mCurX, mStartrx);
        if (curX < mStartlx || !mIsHasData || (mPointHeight[0] == 0 && mPointHeight[1] == 0 && mPointHeight[2] == 0)) {
            return;
        }

        //轨迹线
        drawLine(canvas, curX);
        //三点
        drawPoint(canvas, curX);
        //方向箭头
        drawArrow(canvas, curX);
        //阴影
        drawRect(canvas, curX);
    }

    private void drawHint(Canvas canvas) {
        if (isInEditMode()) return;
        mPaint.setTextSize(mFooterTextSize);
        mPaint.setColor(mTextColor);
        canvas.drawText(mFooterText[0], mFooterTextX[0], mFooterTextY, mPaint);
        canvas.drawText(mFooterText[1], mFooterTextX[1], mFooterTextY, mPaint);
        canvas.drawText(mFooterText[2], mFooterTextX[2], mFooterTextY, mPaint);
    }

    private void drawLine(Canvas canvas, int curX) {
        mPaint.setColor(mLineColor);
        // The left segment follows the tip while the tip is between the left and middle points,
        // then stays drawn in full once the tip reaches the middle point.
        if (mStartlx < curX && curX < mStartmx) {
            canvas.drawLine(mStartlx, mViewHeight - mPointHeight[0], curX, getY(curX, 0, 1, mStartlx, mStartmx), mPaint);
        } else if (curX >= mStartmx){
            canvas.drawLine(mStartlx, mViewHeight - mPointHeight[0], mStartmx, mViewHeight - mPointHeight[1], mPaint);
        }

        if (mStartmx < curX && curX < mStartrx) {
            canvas.drawLine(mStartmx, mViewHeight - mPointHeight[1], curX, getY(curX, 1, 2, mStartmx, mStartrx), mPaint);
        } else if (curX == mStartrx){
            canvas.drawLine(mStartmx, mViewHeight - mPointHeight[1], mStartrx, mViewHeight - mPointHeight[2], mPaint);
        }
    }

    private int getY(float curX, int pointOne, int pointTwo, int startX, int endX) {
        // Linear interpolation between two point heights, converted to screen y. Example: heights
        // 50 and 100, x from 14 to 164, at x = 89 gives 50 + 50 * 75 / 150 = 75, so y =
        // mViewHeight - 75.
        return mViewHeight - (int) ((mPointHeight[pointTwo] - mPointHeight[pointOne]) * 1.0 / (endX - startX) * (curX - startX) + mPointHeight[pointOne]);
    }

    private void drawArrow(Canvas canvas, int curX) {
        // Save and restore keep the rotation from affecting the bars drawn afterwards.
        canvas.save();
        int curY = 0;
        if (mStartlx <= curX && curX < mStartmx) {
            curY = getY(curX, 0, 1, mStartlx, mStartmx);
            canvas.rotate(degrees[0], curX, curY);
        } else if(curX >= mStartmx){
            curY = getY(curX, 1, 2, mStartmx, mStartrx);
            canvas.rotate(degrees[1], curX, curY);
        }
        triangle.reset();
        // The triangle points right with its tip at the line's end; the rotation above aligns it
        // with the current segment.
        triangle.moveTo(curX - arrowHeight, curY - arrowWidth);
        triangle.lineTo(curX, curY);
        triangle.lineTo(curX - arrowHeight, curY + arrowWidth);
        triangle.close();
        canvas.drawPath(triangle, mPaint);
        canvas.restore();

    }

    private void drawPoint(Canvas canvas, int curX) {
        int viewY;
        // Each point appears once the tip passes it, and the right point only on the final frame.
        // A white outer circle, a line-colored circle and a white inner circle leave a ring
        // mUnitOneDP wide with a white halo over the line.
        if (curX > mStartlx) {
            viewY = mViewHeight - mPointHeight[0];
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mStartlx, viewY, mPointRadius+mUnitOneDP, mPaint);
            mPaint.setColor(mLineColor);
            canvas.drawCircle(mStartlx, viewY, mPointRadius, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mStartlx, viewY, mPointRadius-mUnitOneDP, mPaint);
            drawDownloadData(canvas, mStartlx, viewY, mOriDataString[0], Gravity.LEFT);
        }

        if (curX > mStartmx) {
            viewY = mViewHeight - mPointHeight[1];
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mStartmx, viewY, mPointRadius+mUnitOneDP, mPaint);
            mPaint.setColor(mLineColor);
            canvas.drawCircle(mStartmx, viewY, mPointRadius, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mStartmx, viewY, mPointRadius-mUnitOneDP, mPaint);
            drawDownloadData(canvas, mStartmx, viewY, mOriDataString[1], Gravity.CENTER);
        }

        if (curX == mStartrx) {
            viewY = mViewHeight - mPointHeight[2];
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mStartrx, viewY, mPointRadius+mUnitOneDP, mPaint);
            mPaint.setColor(mLineColor);
            canvas.drawCircle(mStartrx, viewY, mPointRadius, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mStartrx, viewY, mPointRadius-mUnitOneDP, mPaint);
            drawDownloadData(canvas, mStartrx, viewY, mOriDataString[2], Gravity.RIGHT);
        }
    }

    private void drawDownloadData(Canvas canvas, int rx, int ly, String text, int gravity) {
        mPaint.setTextSize(mValueTextSize);
        mPaint.setColor(mLineColor);
        if (gravity == Gravity.CENTER) {
            // The width is picked by gravity, not from the text, so CENTER must come with the
            // middle value and RIGHT with the right value.
            rx -= (int)(mOriDataTextLength[1] / 2);
        } else if(gravity == Gravity.RIGHT) {
            rx -= (int)mOriDataTextLength[2];
        }
        // The baseline sits half a text size above the point, so the label is drawn above the
        // ring.
        canvas.drawText(text, rx, ly-mValueTextSize/2, mPaint);
    }

    private void drawRect(Canvas canvas, int curX) {
        mPaint.setColor(mPileColor);
        // The counter advances while the tip passes bar left edges, so bars appear one by one
        // behind the tip.
        while (num < mRectNum && curX > mRectX[num]) {
            num++;
        }
        // Common bottom edge for all bars, just above the footer text.
        final float baseY = mFooterTextY - mFooterTextSize - 0.4f * mPileMarginTop;
        for (int i = 0; i < num; i++) {
            // A bar whose computed top lies below the bottom edge collapses to zero height instead
            // of being drawn upside down.
            canvas.drawRect(mRectX[i], mRectY[i]<baseY?mRectY[i]:baseY, mRectX[i]+mPileWidth, baseY, mPaint);
        }
    }

    private int getHeightData(int originData, int maxData) {
        int totalData = (mDataForView[0]+mDataForView[1]+mDataForView[2]);
        int data = 0;
        if (totalData != 0) {
            // The long product avoids int overflow before the division; a zero total gives height
            // 0.
            data = (int) (((long) maxData * originData) / totalData);
        }
        return data;
    }

    //获取string宽度
    private float getStrWidth(String mStr, Paint mPaint) {
        // The width is the sum of per-character widths at the paint's current text size, so
        // callers set the text size first.
        float[] widths = new float[mStr.length()];
        mPaint.getTextWidths(mStr, widths);
        float len = 0;
        for (float l : widths) {
            len += l;
        }
        return len;
    }

}
