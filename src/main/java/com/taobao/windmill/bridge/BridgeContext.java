package com.taobao.windmill.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timing record of one mini-program launch or page: the time each named stage was reached, in
 * milliseconds after the record was made, the time spent on bridge messages, and which app it
 * belongs to. Callers mark a stage under several names (addTimePoint, markStage, recordStage, g).
 */
public class BridgeContext {

    private final long createTime = System.currentTimeMillis();
    private final Map<String, Long> timing = new LinkedHashMap<>();
    private final Map<String, Long> renderFigures = new LinkedHashMap<>();
    private long messageCost;
    private String appId;
    private String templateAppId;
    private String appVersion;
    private String appStatus;
    private String orgUrl;

    public long getCreateTime() {
        return createTime;
    }

    /** Notes that the stage is reached now; a stage is kept at its first time. */
    public synchronized void recordStage(String stage) {
        if (!timing.containsKey(stage)) {
            timing.put(stage, System.currentTimeMillis() - createTime);
        }
    }

    public void addTimePoint(String stage) {
        recordStage(stage);
    }

    public void markStage(String stage) {
        recordStage(stage);
    }

    public void g(String stage) {
        recordStage(stage);
    }

    /** Render figures that a Weex page hands in from its engine, under the names it uses. */
    public synchronized void c(long value) { renderFigures.put("c", value); }
    public synchronized void d(long value) { renderFigures.put("d", value); }
    public synchronized void e(long value) { renderFigures.put("e", value); }
    public synchronized void f(long value) { renderFigures.put("f", value); }

    /** Milliseconds from the record's start to the stage, 0 when the stage was not reached. */
    public synchronized long getPerformanceValue(String stage) {
        Long value = timing.get(stage);
        return value == null ? 0 : value;
    }

    public synchronized Map<String, Long> getPerformanceMap() {
        return timing;
    }

    public Map<String, Long> getTimingMap() {
        return getPerformanceMap();
    }

    /** Adds the time one bridge message took. */
    public synchronized void recordTime(long start, long end) {
        if (end > start) {
            messageCost += end - start;
        }
    }

    public synchronized double getMessageCost() {
        return messageCost;
    }

    /** The stages in the order they were reached, as "stage=ms" lines. */
    public synchronized String getStageLog() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Long> entry : timing.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }

    public void setAppId(String appId) { this.appId = appId; }
    public String getAppId() { return appId; }
    public void setTemplateAppId(String templateAppId) { this.templateAppId = templateAppId; }
    public String getTemplateId() { return templateAppId; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getVersion() { return appVersion; }
    public void setAppStatus(String appStatus) { this.appStatus = appStatus; }
    public String getAppStatus() { return appStatus; }
    public void setOrgUrl(String orgUrl) { this.orgUrl = orgUrl; }
    public String getOrgUrl() { return orgUrl; }
}
