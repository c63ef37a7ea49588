package com.baidu.lbs.waimai.styleable;

import com.baidu.lbs.waimai.R;

/**
 * Styleable attribute arrays of the host's custom views, read by position.
 */
public final class StyleableAttrs {

    public static final int[] scrollable_layout = R.styleable.ScrollableLayout;

    private StyleableAttrs() {
    }
}
