package com.baidu.lbs.waimai.hotfix;

/**
 * Whether the app is in the background, as the home screen reports it; a downloaded patch may be
 * applied (and the process restarted) only while the user does not see the app.
 */
public final class HotFixUtils {
    private static volatile boolean background;

    private HotFixUtils() {
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    public static boolean isBackground() {
        return background;
    }
}
