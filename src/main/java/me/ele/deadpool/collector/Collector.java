/*
 * Contract for every collector: take a map, add entries using the Context, and return a map.
 */
package me.ele.deadpool.collector;

import android.content.Context;

import java.util.Map;

import me.ele.deadpool.StringCipher;

public interface Collector {
    String NAME = StringCipher.decode("");
    Map<String, Object> o__0000(Map<String, Object> to, Context context);
}
