package com.baidu.lbs.waimai.util;

import com.baidu.lbs.waimai.widget.KeyboardAwareView;

/**
 * Follows the root layout's height to tell whether the soft keyboard is up: the height shrinking
 * hides the attached view (it collapses at its next measure), the height growing back shows it.
 */
public class KeyboardUtils {
    private static int lastHeight = -1;
    private static boolean hidden = false;
    private static KeyboardAwareView view;

    public static void attach(KeyboardAwareView awareView) {
        view = awareView;
        lastHeight = -1;
    }

    public static boolean isHidden() {
        return hidden;
    }

    public static void setHidden(boolean isHidden) {
        hidden = isHidden;
    }

    public static void updateSize(int width, int height) {
        if (height < 0) {
            return;
        }
        if (lastHeight < 0) {
            lastHeight = height;
        }
        int diff = lastHeight - height;
        lastHeight = height;
        if (diff > 0) {
            hidden = true;
        } else if (diff < 0 && view != null && !view.isVisible()) {
            view.handleShow();
        }
    }
}
