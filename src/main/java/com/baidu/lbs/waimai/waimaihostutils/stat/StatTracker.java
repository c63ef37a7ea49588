/*
 * Forwards stat calls to StatUtils under the many names that screens call, adding no logic of its
 * own. Because track and logEvent exist with both two and four arguments, the argument count alone
 * decides which StatUtils method is reached. The three-argument form goes to
 * sendTraceStatisticWithExt, and putJson hands its arguments to addJson.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import org.json.JSONObject;

/**
 * Stat calls under the names that the screens use; each goes to StatUtils: (key, act) as a
 * statistic, (key, refer, act, ext) with its reference and extra data.
 */
public class StatTracker {

    public static void onEvent(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    /**
     * Uses the same sendStatistic call as onEvent; nothing here sends the event sooner.
     */
    public static void onEventImmediately(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    public static void track(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    public static void trackEvent(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    public static void trackEventDirect(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    public static void logEvent(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    public static void logAction(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    public static void logPageEvent(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    public static void sendStat(String key, String act) {
        StatUtils.sendStatistic(key, act);
    }

    /**
     * The four-argument overload of track, which carries refer and ext to sendNewStatistic.
     */
    public static void track(String key, String refer, String act, String ext) {
        StatUtils.sendNewStatistic(key, refer, act, ext);
    }

    public static void trackPage(String key, String refer, String act, String ext) {
        StatUtils.sendNewStatistic(key, refer, act, ext);
    }

    public static void logEvent(String key, String refer, String act, String ext) {
        StatUtils.sendNewStatistic(key, refer, act, ext);
    }

    public static void sendStatWithExt(String key, String refer, String act, String ext) {
        StatUtils.sendNewStatistic(key, refer, act, ext);
    }

    /**
     * The only three-argument form; it has no refer and goes to sendTraceStatisticWithExt.
     */
    public static void logEventWithExtra(String key, String act, String ext) {
        StatUtils.sendTraceStatisticWithExt(key, act, ext);
    }

    /**
     * Returns whatever addJson returns for the given object, key and value.
     */
    public static JSONObject putJson(JSONObject json, String key, Object value) {
        return StatUtils.addJson(json, key, value);
    }
}
