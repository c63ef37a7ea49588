package com.baidu.lbs.waimai.res;

import com.baidu.lbs.waimai.R;

/**
 * Styleable attribute arrays of the host's custom views, read by position.
 */
public final class Styleable {

    public static final int[] AnyShapeImageView = R.styleable.AnyShapeImageView;

    private Styleable() {
    }
}
