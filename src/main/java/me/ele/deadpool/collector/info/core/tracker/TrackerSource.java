/*
 * SampleSource implements this; its single method maps a Context to a result map.
 */
package me.ele.deadpool.collector.info.core.tracker;

import android.content.Context;

import java.util.Map;

public interface TrackerSource {
    Map<String, Object> o__0000(Context ctx);
}
