package com.baidu.lbs.waimai.styleable;

import com.baidu.lbs.waimai.R;

/**
 * Styleable attribute arrays of the host's custom views, read by position.
 */
public final class Styleables {

    public static final int[] RowLayout = R.styleable.RowLayout;

    private Styleables() {
    }
}
