/*
 * Reports one monitored procedure by forwarding its lifecycle, event, stage, property and stats
 * calls to a ProcedureTracker that onStart obtains from ProcedureTrackerFactory. Until onStart has
 * run, or when the factory returns null, every forwarding method does nothing. A device level is
 * read once per process into static fields and added as a property to each procedure that starts.
 */
package app.network;

import android.text.TextUtils;

public class ApmProcedure implements ApmMonitor {

    public String url;
    /**
     * Assigned only in onStart, so calls made before onStart see null and are dropped; a second
     * onStart replaces the tracker and loses the earlier one.
     */
    private ProcedureTracker tracker;

    public ApmProcedure() {
    }

    @Override
    public void onStart(String url){
       this.url = url;
        // The tracker is created before its null check, so a null from the factory also skips
        // reportDeviceLevel and silences the monitor for its whole life.
        tracker = ProcedureTrackerFactory.getInstance().createTracker();
        if(tracker != null){
            tracker.onStart(url);
            // Runs after tracker.onStart because reportDeviceLevel reports through addProperty,
            // which needs the tracker to be set.
            reportDeviceLevel();
        }
    }

    @Override
    public void onEnd() {
        if(tracker != null){
            tracker.onEnd();
        }
    }

    @Override
    public void onSubProcedureStage(String key, String value) {

    }

    @Override
    public void onEvent(String key, Object value) {
        if(tracker != null) {
            tracker.onEvent(key,value);
        }
    }

    @Override
    public void onStage(String key, long value) {
        if(tracker != null) {
            tracker.onStage(key, value);
        }

    }

    @Override
    public void addProperty(String key, Object value) {
        if(tracker != null) {
            tracker.addProperty(key, value);
        }
    }

    @Override
    public void addStats(String key, double value) {
        if(tracker != null) {
            tracker.addStats(key, value);
        }
    }

    @Override
    public void onSubProcedureEvent(String subId, String event) {

    }

    @Override
    public void setSubProcedureStats(String subId, String key, double value) {

    }

    @Override
    public void setSubProcedureProperties(String subId, String key, Object value) {

    }

    @Override
    public void onAppear() {
        if(tracker != null) {
            tracker.onAppear();
        }
    }

    @Override
    public void onDisappear() {
        if(tracker != null) {
            tracker.onDisappear();
        }
    }

    @Override
    public String parseReportUrl(String rawUrl) {
        String degradeUrl = com.alibaba.aliweex.utils.g.b(rawUrl);
        // TextUtils.isEmpty treats both null and "" as empty, so callers get the marker string
        // "emptyParseUrl" instead of a null or blank URL.
        return TextUtils.isEmpty(degradeUrl) ? "emptyParseUrl" : degradeUrl;
    }

    // -2: not read yet, -1: unavailable
    private static int deviceLevel = -2;
    /**
     * Cleared after the first failed read, so later procedures record -1 without calling the
     * device evaluator again.
     */
    private static boolean deviceLevelEnabled = true;

    private void reportDeviceLevel() {
        com.alibaba.aliweex.d configProvider = com.alibaba.aliweex.c.a().l();
        if (configProvider == null) {
            return;
        }

        // Boolean.valueOf returns true only for "true" in any letter case, so any other config
        // value, such as "1" or "yes", turns collection off.
        boolean enabled =  Boolean.valueOf(configProvider.a("wxapm", "collectDeviceLevel", "true"));
        if(!enabled){
            return;
        }

        // The cache is static, so only the first procedure that gets past the config check pays
        // for the read; later ones reuse the stored value.
        if (deviceLevel == -2) {
            if (deviceLevelEnabled) {
                try {
                    com.ali.alihadeviceevaluator.b.d deviceScore = com.ali.alihadeviceevaluator.b.a().h();
                    deviceLevel = deviceScore == null ? -1 : deviceScore.a;
                } catch (Throwable throwable) {
                    deviceLevelEnabled = false;
                    deviceLevel = -1;
                }
            } else {
                deviceLevel = -1;
            }
        }

        // The value is shifted up by one, so an unavailable level (-1) is reported as 0 and a read
        // value of 2 is reported as 3.
        addProperty("wxDeviceLevel", Integer.valueOf(deviceLevel + 1));
    }

}
