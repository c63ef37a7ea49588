package com.baidu.lbs.waimai.res;

import com.baidu.lbs.waimai.R;

/**
 * Styleable attribute arrays of the host's custom views, read by position.
 */
public final class Styleables {

    public static final int[] PagerSlidingTabStrip = R.styleable.PagerSlidingTabStrip;
    public static final int[] CircularImageView = R.styleable.CircularImageView;

    private Styleables() {
    }
}
