/*
 * Builds a tab strip with one equally weighted, centred TextView per title, and draws a coloured
 * line under the segment of the ViewPager's current page. onSizeChanged divides the width by the
 * title count to get the segment width, so setTitles has to run before the first size change.
 * setViewPager registers a listener that stores the fractional page position and triggers a
 * redraw. Each tab carries its index in its tag and hands clicks to IndicatorTabClickListener.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleViewPagerIndicator extends LinearLayout {


    /**
     * Also the colour the paint uses until setIndicatorColor replaces it.
     */
    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#ff2e51");
    private Paint paint;
    private int indicatorColor = DEFAULT_INDICATOR_COLOR;

    /**
     * Width in pixels of one tab and of the drawn line, set in onSizeChanged.
     */
    private int segmentWidth;
    /**
     * Page index plus scroll offset, for example 1.5 halfway between pages 1 and 2.
     */
    private float indicatorPosition;


    private String[] titles;
    private int titleCount;
    ViewPager viewPager;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(indicatorColor);
        paint.setStrokeWidth(8);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, for example 1080 / 4 = 270. titleCount is the divisor, so at least one
        // title must already be set.
        segmentWidth = w / titleCount;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        titleCount = this.titles.length;
        // Old tabs are removed so that repeated calls replace the strip rather than extend it.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        int size = titles.length;
        // The weight sum equals the count and each tab has weight 1, so every tab gets an equal
        // share of the width, matching segmentWidth.
        setWeightSum(size);
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setText(this.titles[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setLayoutParams(layoutParams);
            // The index in the tag lets the shared click listener tell which tab was pressed.
            textView.setTag(i);
            textView.setOnClickListener(new IndicatorTabClickListener(this));
            addView(textView);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // The paint is updated and the view invalidated so the line is redrawn in the new colour.
        paint.setColor(indicatorColor);
        invalidate();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // Drawn after the children so the line sits over them. The 8 px stroke is centred 2 px
        // above the bottom edge and spans the segment of the current page.
        canvas.translate(segmentWidth * indicatorPosition, getHeight() - 2);
        // For example, a 270 px segment at position 1.5 draws the line from x 405 to 675.
        canvas.drawLine(0, 0, segmentWidth, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds one more listener. A null pager only clears the field.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Updated on every scroll step, so the line slides smoothly between segments
                    // instead of jumping.
                    indicatorPosition = position + positionOffset;
                    invalidate();
                }
            });
        }
    }

}
