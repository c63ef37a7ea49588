/*
 * Sends pay-module analytics: plain events go through Tracker under a fixed page name, while
 * control clicks and view exposures go to a UTAnalytics tracker picked by app key, each tagged
 * with an spm value.
 */
package me.ele.pay;

import android.view.View;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.tracker.Tracker;

public class PayTracker {
    private static final String SPM_KEY = "spm";
    private static final String APP_KEY = "YOUR_UT_APP_KEY";

    public static void trackEvent(String eventId) {
        // Passes an empty map so trackEventWithParams always gets a non-null map.
        trackEventWithParams(eventId, new HashMap());
    }

    public static void trackEventWithParams(String eventId, Map map) {
        Tracker.trackEvent(eventId, "me.ele.pay.ui.PayFragment", map);
    }

    public static void trackControl(String arg, String arg1, Map<String, String> properties, String args) {
        UTTracker tracker = UTAnalytics.getInstance().getTrackerByAppkey(APP_KEY);
        Map<String, String> params = new HashMap();
        // spm is put before properties, so a properties entry keyed spm replaces args; properties
        // must not be null, since HashMap.putAll rejects null.
        params.put(SPM_KEY, args);
        params.putAll(properties);
        tracker.send(new UTHitBuilders.UTControlHitBuilder(arg, arg1).setProperties(params).build());
    }

    public static void trackExposure(View view, String exposureTag, Map<String, String> properties, String args) {
        Map<String, String> params;
        if (properties == null || properties.isEmpty()) {
            params = new HashMap<>();
        } else {
            // Copying leaves the caller's map untouched, and spm is put afterwards so args always
            // wins.
            params = new HashMap<>(properties);
        }
        params.put(SPM_KEY, args);
        UTTracker tracker = UTAnalytics.getInstance().getTrackerByAppkey(APP_KEY);
        tracker.setExposureTag(view, exposureTag, args, params);
    }
}
