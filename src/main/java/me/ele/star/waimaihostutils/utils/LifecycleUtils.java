package me.ele.star.waimaihostutils.utils;

/**
 * Page destroy hook of the host app. No module of this build registers work for it.
 */
public class LifecycleUtils {

    public static void onPageDestroy() {
    }
}
