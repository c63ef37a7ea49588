/*
 * Shared helpers for the call framework: conversion between JSON objects and maps, which
 * CallResult uses, and logging under one Android tag gated by the LogConfig flags. The conversion
 * and formatting helpers log and swallow exceptions. They return null or the unformatted text
 * instead of throwing.
 */
package com.rallavik.bumblebee;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ComponentUtils {

	private static final String TAG = "ComponentCall";

	public static boolean isNotEmpty(Collection<?> list) {
		return list != null && list.size() > 0;
	}

	/**
	 * Copies top-level entries only, so nested objects and arrays stay as JSONObject or JSONArray
	 * values. A key that fails to read is skipped and the rest are kept. Null input gives null,
	 * and an empty object gives an empty map.
	 */
	public static Map<String,Object> toMap(JSONObject json) {
		Map<String,Object> data = null;
		if (json != null) {
		    try {
		        data = new HashMap<String,Object>(json.length());
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        data.put(key, json.get(key));
                    } catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
		}
		return data;
	}

	/**
	 * A null map gives null. If the JSONObject constructor fails, the error is logged and null is
	 * returned.
	 */
	public static JSONObject toJson(Map<String, Object> datas) {
		JSONObject data = null;
		if (datas != null) {
			try {
				data = new JSONObject(datas);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return data;
	}

	public static void logInfo(String format, Object... args) {
		if (LogConfig.infoEnabled) {
			Log.i(TAG, format(format, args));
		}
	}

    /**
     * Shares the info flag with logInfo, so error lines appear only when info logging is on.
     */
    public static void logError(String format, Object... args) {
        if (LogConfig.infoEnabled) {
            Log.e(TAG, format(format, args));
        }
    }

	/**
	 * Output looks like (main)req1:start interceptor chain, that is thread name, tag and message.
	 * The message is formatted only when debug logging is on.
	 */
	public static void logDebugTagged(String tag, String format, Object... args) {
		if (LogConfig.debugEnabled) {
			format = format(format, args);
            Log.d(TAG, "(" + Thread.currentThread().getName() + ")" + tag + ":" + format);
		}
	}

	public static void logErrorTagged(String tag, String format, Object... args) {
		if (LogConfig.debugEnabled) {
			format = format(format, args);
            Log.e(TAG, "(" + Thread.currentThread().getName() + ")" + tag + ":" + format);
		}
	}

	/**
	 * With no arguments the text is returned as is, so a literal % in a plain message is not
	 * treated as a specifier. A bad pattern is logged and the raw text returned.
	 */
	public static String format(String format, Object... args) {
		try {
			if (args != null && args.length > 0) {
				format = String.format(format, args);
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return format;
	}

    public static void putSafely(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
