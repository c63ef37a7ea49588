/*
 * Sends count and timing events to an ApfAnswers client, with a per-device gate in SampleGate
 * deciding whether anything is sent. Each public method builds a map holding the id, an optional
 * value, optional extra data and a tags map that always gets an OS entry. It then records the map
 * under the event type "count" or "timing". SampleGate.enabled starts as true and is recomputed by
 * init() and on every config change, so events sent before init() are recorded without any gate.
 */
package app.network;

import android.text.TextUtils;

import java.util.HashMap;

import me.ele.config.ElemeConfig;
import me.ele.foundation.Device;
import me.ele.wp.apfanswers.ApfAnswers;

public class Analytics {
    public static final SampleGate sampleGate = new SampleGate();
    /**
     * Built once at class load, and the static block below sets its SDK info before any record
     * call can reach it.
     */
    private static ApfAnswers client = new ApfAnswers();
    static {
        client.setSdkInfo("taco", "1.7.1");
    }

    public static void count(String id) {
        if (client != null && SampleGate.enabled) {
            countWithDetails(id, null, null);
        }
    }

    /**
     * The caller's own tags map is changed, because an OS entry is added to it, and a null map is
     * replaced by a fresh one. The recorded map gets the keys "id", "extra" and "tags", and
     * "extra" is left out when it is null.
     */
    public static void countWithDetails(String id, HashMap<String, Object> extra, HashMap<String, String> tags) {
        if (client != null && SampleGate.enabled) {
            HashMap<String, Object> m = new HashMap<>();
            m.put("id", id);
            if (extra != null) {
                m.put("extra", extra);
            }
            if (tags == null) {
                tags = new HashMap<>();
            }
            tags.put("OS", "Android");
            m.put("tags", tags);
            client.record("count", m);
        }
    }

    public static void timing(String id, long value) {
        if (client != null && SampleGate.enabled) {
            timingWithDetails(id, value, null, null);
        }
    }

    /**
     * Same layout as countWithDetails, plus a "value" entry boxed as a Long.
     */
    public static void timingWithDetails(String id, long value, HashMap<String, Object> extra, HashMap<String, String> tags) {
        if (client != null && SampleGate.enabled) {
            HashMap<String, Object> m = new HashMap<>();
            m.put("id", id);
            m.put("value", value);
            if (extra != null) {
                m.put("extra", extra);
            }
            if (tags == null) {
                tags = new HashMap<>();
            }
            tags.put("OS", "Android");
            m.put("tags", tags);
            client.record("timing", m);
        }
    }

    public static class SampleGate {
        public static boolean enabled = true;
        private static String deviceId = null;

        /**
         * Computes the gate once now and again each time the config listener fires. Each call
         * registers another listener.
         */
        public static void init() {
            refreshEnabled();
            ElemeConfig.addListener(new ElemeConfig.ConfigListener() {
                @Override
                public void onConfigChanged() {
                    refreshEnabled();
                }
            });
        }

        // Enables reporting when the device's hash bucket (0..99) falls within the configured percentage
        private static void refreshEnabled() {
            // The id is cached once it is non-empty, so later refreshes reuse it, and an empty
            // result is retried on the next refresh.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Device.getFoundationDeviceId();
            }
            // An empty id falls into bucket 0. For example, an id whose hash gives bucket 42 is
            // enabled only once the percentage is at least 43.
            int nameHash = !TextUtils.isEmpty(deviceId) ? Math.abs(deviceId.hashCode()) % 100 : 0;
            int enablePcet = 5;
            try {
                enablePcet = ElemeConfig.getInt("me.ele.wp.taco", "enabled_percent", 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Buckets below the percentage pass, so 5 enables buckets 0..4.
            enabled = nameHash < enablePcet;
        }
    }
}
