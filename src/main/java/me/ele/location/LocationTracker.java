/*
 * Static helpers that send location steps to FrameworkTracker under the LOCATION app tag. Starts,
 * raw fixes, errors and stops by cancel go out as debug entries. Timing, exceptions and error
 * outcomes go out as events with maps. AmapLocator reports start, location and error for each
 * attempt, and LocatorManager reports stops by cancel.
 */
package me.ele.location;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.ele.foundation.FrameworkApp;
import me.ele.location.exposed.LocationListener2;
import me.ele.tracker.FrameworkTracker;

/**
 * 定位相关的埋点
 */
class LocationTracker {
    public static void reportDuplicateCallback() {
        // 重复的回调
        FrameworkTracker.exception(FrameworkApp.LOCATION, "duplicated_get_location_callback");
    }

    public static void reportStopByCancel(LocationListener2 listener) {
        FrameworkTracker.debug(FrameworkApp.LOCATION, "stop_locating_by_cancel", String.valueOf(listener));
    }

    public static void reportException(Exception e) {
        // 异常
        Map<String, Object> error = new HashMap<>();
        // The full stack trace goes into the debug entry; the event map carries only the localized
        // message, which may be null.
        StringWriter writer = new StringWriter(128);
        PrintWriter printer = new PrintWriter(writer);
        ThrowableExtension.printStackTrace(e, printer);
        // Flushes so everything printed has reached the StringWriter before toString.
        printer.flush();
        FrameworkTracker.debug(FrameworkApp.LOCATION, "get_location_exception", writer.toString());
        error.put("error", e.getLocalizedMessage());
        FrameworkTracker.event(FrameworkApp.LOCATION, "get_location_exception", error);
    }

    public static void reportStart(String provider) {
        FrameworkTracker.debug(FrameworkApp.LOCATION, "start_locating", provider);
    }

    public static void reportLocation(ELMLocation location) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        map.put("provider", location.getProvider());
        FrameworkTracker.debug(FrameworkApp.LOCATION, "getLocation", map);
    }

    public static void reportLocationTiming(ELMLocation location, boolean isImmediate, long startTime, String session_id) {
        // Wall-clock milliseconds since startTime, so a clock change in between skews the value.
        long cost = System.currentTimeMillis() - startTime;
        Map<String, Object> map = new HashMap<>();
        map.put("spendTime", cost);
        map.put("accuracy", location.getAccuracy());
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        map.put("provider", location.getProvider());
        map.put("session_id", session_id);
        // Non-immediate reports also send the same cost as time_from_first_location_candidate and
        // use the event name get_location instead of get_location_candidate.
        if (!isImmediate) {
            map.put("time_from_first_location_candidate", cost);
        }
        String eventName = isImmediate ? "get_location_candidate" : "get_location";
        FrameworkTracker.event(FrameworkApp.LOCATION, eventName, map);
    }

    public static void reportError(ELMLocationError error) {
        FrameworkTracker.debug(FrameworkApp.LOCATION, "getLocationError", "provider:" + error.getProvider() + " code:" + error.getErrorCode() + " message:" + error.getErrorMessage());
    }

    public static void reportErrorEvent(ELMLocationError error, String session_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("provider", error.getProvider());
        // provider and error_provider carry the same value.
        map.put("error_provider", error.getProvider());
        map.put("errorCode", error.getErrorCode());
        map.put("errorMessage", error.getErrorMessage());
        map.put("session_id", session_id);
        FrameworkTracker.event(FrameworkApp.LOCATION, "locate_error", map);
    }
}
