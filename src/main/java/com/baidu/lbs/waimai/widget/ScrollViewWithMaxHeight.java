/*
 * Caps a ScrollView's height with a maximum that is read from a styled layout attribute or set in
 * code. During measurement the height the parent offers is clamped to that maximum and passed to
 * the parent class as an AT_MOST spec. The clamped height is also written into the layout params.
 * A maximum of -1 leaves the height uncapped.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

/**
 * ScollView自身的最大高度，将自身的高度固定为最大高度，是否滚动由布局内容决定。
 */
public class ScrollViewWithMaxHeight extends ScrollView {

    /**
     * 不设最大高度，缺省-1
     */
    public static int WITHOUT_MAX_HEIGHT_VALUE = -1;

    /**
     * 滚动View最大高度
     */
    public int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;


    /**
     * Instances built in code start with no maximum, because init skips the attribute read when
     * attrs is null; setMaxHeight can add one later.
     */
    public ScrollViewWithMaxHeight(Context context) {
        super(context);
        init(context, null);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // When a replacement implementation is registered for this method, the call goes to it and
        // the body below is skipped; the other methods begin the same way.
        IncrementalChange incrementalChange = InstantFixClassMap.get(5318, 34606);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34606, this, context, attrs);
            return;
        }
        if (null != attrs) {
            // Reads the first attribute of the ScrollViewWithMaxHeight styleable as a pixel
            // dimension; if it is absent, the default -1 keeps the view uncapped. The float is
            // truncated, so 120.7 px becomes 120.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScrollViewWithMaxHeight, 0, 0);
            try {
                // 设置自身最大高度
                setMaxHeight((int) typedArray.getDimension(0, WITHOUT_MAX_HEIGHT_VALUE));
            } finally {
                // Recycling in finally releases the array even if reading the dimension throws.
                typedArray.recycle();
            }
        }
    }

    /**
     * 测量自身高度的时候，如果超过最大高度就用最大高度值。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5318, 34607);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34607, this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // Everything in the try only prepares the spec for the finally block, which calls
        // super.onMeasure even after the early return or a caught exception, so the view is
        // measured in every case.
        try {
            // 获取自身的高度
            int auto_height = MeasureSpec.getSize(heightMeasureSpec);
            // 父布局不限制高度且尺寸为0时：无最大高度则按原测量，否则以最大高度为准
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && auto_height == 0) {
                if (maxHeight == WITHOUT_MAX_HEIGHT_VALUE) {
                    // Returning here still runs the finally block, which measures with the
                    // parent's unchanged spec.
                    return;
                }
                auto_height = maxHeight;
            }
            // 当前高小于最大高就用当前高，否则用最大高
            if (maxHeight != WITHOUT_MAX_HEIGHT_VALUE && auto_height > maxHeight) {
                auto_height = maxHeight;
            }
            // Example: the parent offers AT_MOST 800 and the maximum is 500, so the height becomes
            // 500 and the parent class may use up to 500 px; with EXACTLY 300 the height stays 300
            // but the mode becomes AT_MOST.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(auto_height, MeasureSpec.AT_MOST);
            // 根据布局设置高度
            getLayoutParams().height = auto_height;
        } catch (Exception e) {
            // If this fails, for instance when getLayoutParams() returns null, heightMeasureSpec
            // has already been replaced, so super still measures with the capped spec.
            e.printStackTrace();
        } finally {
            // 再次测量自身实际高度
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置滚动View最大高度
     *
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5318, 34608);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34608, this, new Integer(maxHeight));
            return;
        }
        // Only stores the value and requests no layout, so the new maximum takes effect at the
        // next measure pass.
        this.maxHeight = maxHeight;
    }
}
