/*
 * Sizes an image view from one height-to-width ratio. When exactly one side has an exact measure
 * spec, the other side is computed from ratio and forced to exact. Normal ImageView measuring then
 * runs with the adjusted specs.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.R;

/**
 * 按高宽比例(ratio)测量的ImageView
 */
public class PercentImageView extends AppCompatImageView {

    public float ratio;

    public PercentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentImageView);
        // Reads the first attribute of the styleable as the height/width ratio. The default of 0
        // turns the ratio logic off entirely.
        ratio = a.getFloat(0, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Example: width 300 exact with ratio 0.5 gives a height of (int)(150+0.5) = 150. If
        // instead height 200 is exact, width becomes (int)(400+0.5) = 400. When both sides or
        // neither side are exact, the specs pass through unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            // 指定width和ratio
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio + 0.5f), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {
            // 指定height和ratio
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height / ratio + 0.5f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The new ratio only applies on the next measure pass, because no relayout is requested here.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

}
