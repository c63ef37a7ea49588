package com.baidu.lbs.waimai;

/**
 * Styleable attribute arrays of the host's custom views, read by position.
 */
public final class ResourceTable {

    public static final class styleable {
        /** 0 star size, 1 spacing, 2 unselected and 3 selected star drawable. */
        public static final int[] ScoreView = R.styleable.HostScoreView;

        private styleable() {
        }
    }

    private ResourceTable() {
    }
}
