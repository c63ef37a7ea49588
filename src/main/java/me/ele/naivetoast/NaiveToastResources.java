/*
 * Copies the app's R ids for the toast layout, message view, y offset, animation style and fade
 * animations into static holders grouped by resource type.
 */
package me.ele.naivetoast;

import com.baidu.lbs.waimai.R;

/**
 * The resources of the toast, under the names the toast classes use.
 */
final class NaiveToastResources {
    /**
     * No instances; only the nested holders are read.
     */
    private NaiveToastResources() {
    }

    static final class DimenIds {
        static final int toast_y_offset = R.dimen.toast_y_offset;
    }

    static final class LayoutIds {
        static final int toast_layout = R.layout.toast_layout;
    }

    static final class ViewIds {
        static final int message = R.id.message;
    }

    static final class StyleIds {
        static final int TOAST_ANIM = R.style.NaiveToastAnim;
    }

    static final class AnimIds {
        static final int fade_in = R.anim.fade_in;
        static final int fade_out = R.anim.fade_out;
    }
}
