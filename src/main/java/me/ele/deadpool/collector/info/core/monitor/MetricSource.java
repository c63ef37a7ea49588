/*
 * MonitorManager holds a list of these; each one maps a Context to a result map.
 */
package me.ele.deadpool.collector.info.core.monitor;

import android.content.Context;

import java.util.Map;

public interface MetricSource {
    Map<String, Object> o__0000(Context ctx);
}
