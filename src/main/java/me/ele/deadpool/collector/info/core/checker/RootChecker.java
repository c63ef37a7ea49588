/*
 * One method turns a Context into a result map; RootDetector implements it.
 */
package me.ele.deadpool.collector.info.core.checker;

import android.content.Context;

import java.util.Map;

public interface RootChecker {
    Map<String, Object> o__0000(Context ctx);
}
