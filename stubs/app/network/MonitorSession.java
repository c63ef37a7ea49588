package app.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the performance-monitoring SDK: one monitored session. It keeps each record as
 * "kind:name=value" in order, and its start and end times; nothing is uploaded.
 */
public class MonitorSession {

    private final String name;
    private final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    private long startTime;
    private long endTime;

    public MonitorSession(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public List<String> getRecords() { return records; }

    public long getDuration() { return endTime - startTime; }

    public void start() { startTime = System.currentTimeMillis(); }

    public void startPage(String page) { start(); records.add("page:" + page); }

    public void recordMetric(String key, double value) { records.add("metric:" + key + "=" + value); }

    public void recordDuration(String key, long duration) { records.add("duration:" + key + "=" + duration); }

    public void recordValue(String key, Object value) { records.add("value:" + key + "=" + value); }

    public void recordData(String key, Map<String, Object> data) { records.add("data:" + key + "=" + data); }

    public void onEvent(String key, Object value) { records.add("event:" + key + "=" + value); }

    public void end() { endTime = System.currentTimeMillis(); }

    public void endWithData(String key, Map<String, Object> data) { recordData(key, data); end(); }

    public void cancel() { records.clear(); end(); }

    public void cancelWithData(String key, Map<String, Object> data) { cancel(); recordData(key, data); }
}
