/*
 * Each manager class shown calls the no-argument method from its constructor; the other method
 * maps a Context and input data to an output map.
 */
package me.ele.deadpool.guard.bridge.core;

import android.content.Context;

import java.util.Map;

public interface Stage {
    Map<String, Object> o__0000(Context ctx,Map<String, Object> sourceData);
    void o__0000();
}
