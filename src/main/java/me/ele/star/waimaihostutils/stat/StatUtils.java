package me.ele.star.waimaihostutils.stat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stat calls under the names that the me.ele.star screens use; each goes to StatReporter2:
 * (key, act) as a statistic, (key, refer, act, ext) as an event with its reference and extra data.
 */
public class StatUtils {

    public static void sendStatistic(String key, String act) {
        StatReporter2.sendStatistic(key, act);
    }

    public static void onEvent(String key, String act) {
        StatReporter2.sendStatistic(key, act);
    }

    public static void sendClickStatistic(String key, String act) {
        StatReporter2.sendStatistic(key, act);
    }

    public static void sendStat(String key, String refer, String act, String ext) {
        StatReporter2.sendEvent(key, refer, act, ext);
    }

    public static void sendReferStatistic(String key, String refer, String act, String ext) {
        StatReporter2.sendEvent(key, refer, act, ext);
    }

    public static void sendPageStat(String key, String refer, String act, String ext) {
        StatReporter2.sendEvent(key, refer, act, ext);
    }

    /** Puts the value into the object (made when null) and gives the object back. */
    public static JSONObject putJson(JSONObject json, String key, Object value) {
        JSONObject target = json == null ? new JSONObject() : json;
        try {
            target.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }
}
