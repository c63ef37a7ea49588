/*
 * Draws a filled half-disc on its left edge joined to a rectangle, beside a vertical column of
 * four single characters with an icon between the second and third. mCanLookMore chooses which
 * characters are shown. Callers drive the view with a fraction: updateArcWidth widens the
 * half-disc by up to 20dp, and updateTransX shifts the view by that fraction of its measured
 * width. updateArcWidth and lookMore only store state, so a redraw or relayout must be requested
 * separately before their effect appears.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

public class SlideLookMoreView extends View {
    Paint mArcPaint;
    Paint mRectPaint;
    Paint mTextPaint;
    /**
     * Horizontal radius of the half-disc. The arc's oval is 2 * mArcWidth wide, so the half-disc
     * spans x from 0 to mArcWidth.
     */
    int mArcWidth;
    int mInitArcWidth;
    int mInitRectWidth;
    int mInitTextSpace;
    boolean mCanLookMore;

    public SlideLookMoreView(final Context context) {
        super(context);
        init();
    }

    public SlideLookMoreView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_background));
        mArcPaint.setStyle(Paint.Style.FILL);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_background));
        mArcPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        mTextPaint.setColor(getContext().getResources().getColor(R.color.custom_dialog_infocolor));
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        // Fixed sizes in dp converted to pixels: 20 for the base arc, 10 for the rectangle and 3
        // for the gap between characters.
        mInitArcWidth = WMUtils.dip2px(getContext(), 20);
        mInitRectWidth = WMUtils.dip2px(getContext(), 10);
        mInitTextSpace = WMUtils.dip2px(getContext(), 3);

        // The arc starts at its base width; a fraction of 0 in updateArcWidth gives the same
        // value.
        mArcWidth = mInitArcWidth;

        mCanLookMore = false;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The width is at least the arc plus the rectangle so both shapes fit. At a density of 2
        // with an UNSPECIFIED spec of size 0, the width is max(0, 40 + 20) = 60 px and the height
        // is 0.
        setMeasuredDimension(Math.max(widthSpecSize, mArcWidth + mInitRectWidth), heightSpecSize);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(0, 0, mArcWidth * 2, getMeasuredHeight());
        // A start of 90 and a sweep of 180 go clockwise from the bottom through the left to the
        // top. With useCenter true this fills the left half of the oval.
        canvas.drawArc(rectF, 90, 180, true, mArcPaint);
        // The rectangle begins at the oval's centre line, which gives the half-disc a flat right
        // side.
        RectF rectO = new RectF(mArcWidth, 0, mArcWidth + mInitRectWidth, getMeasuredHeight());
        canvas.drawRect(rectO, mRectPaint);

        Rect rect = new Rect();
        // One sample character is measured to size every row and the icon offset.
        mTextPaint.getTextBounds("查", 0, 1, rect);
        // Uses the base arc width rather than mArcWidth, so the text stays at a fixed distance
        // from the right edge. With LEFT alignment, this x is where each glyph starts.
        float centerX = getMeasuredWidth() - mInitRectWidth - mInitArcWidth / 2;
        int textHeight = mInitTextSpace + rect.height();
        int textSpaceW = rect.width() / 2 + mInitTextSpace;
        // Centres a block of four rows and places the first baseline one row down; the arithmetic
        // is integer. With a height of 200 and textHeight 40: (200 - 160) / 2 + 40 = 60.
        float startY = (getMeasuredHeight() - 4 * textHeight) / 2 + textHeight;

        if (mCanLookMore) {
            canvas.drawText("释", centerX, startY, mTextPaint);
            canvas.drawText("放", centerX, startY + textHeight, mTextPaint);
            // The icon's top sits on the second baseline, between the second and third characters.
            // It is decoded again on every draw.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shopmen_album_look_more),
                centerX - textSpaceW, startY + textHeight, mTextPaint);
            canvas.drawText("查", centerX, startY + textHeight * 2, mTextPaint);
            canvas.drawText("看", centerX, startY + textHeight * 3, mTextPaint);
        } else {
            canvas.drawText("查", centerX, startY, mTextPaint);
            canvas.drawText("看", centerX, startY + textHeight, mTextPaint);
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shopmen_album_look_more),
                centerX - textSpaceW, startY + textHeight, mTextPaint);
            canvas.drawText("更", centerX, startY + textHeight * 2, mTextPaint);
            canvas.drawText("多", centerX, startY + textHeight * 3, mTextPaint);
        }
    }

    /**
     * Adds 20dp scaled by the fraction: 0 gives 20dp and 1 gives 40dp.
     */
    public void updateArcWidth(float fraction) {
        mArcWidth = mInitArcWidth + WMUtils.dip2px(getContext(), 20 * fraction);
    }

    /**
     * An unmeasured view is measured with UNSPECIFIED specs, so its width becomes the arc plus
     * rectangle width. For example, a width of 60 with a fraction of 0.5 shifts the view by 30 px.
     */
    public void updateTransX(float fraction) {
        if (getMeasuredWidth() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setTranslationX(getMeasuredWidth() * fraction);
    }

    public void lookMore(boolean isLookMore) {
        mCanLookMore = isLookMore;
    }

    public boolean canLookMore() {
        return mCanLookMore;
    }
}
