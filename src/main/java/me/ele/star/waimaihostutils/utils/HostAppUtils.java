package me.ele.star.waimaihostutils.utils;

/**
 * Home resume hook of the host app. No module of this build registers work for it.
 */
public class HostAppUtils {

    public static void onHomeResume() {
    }
}
