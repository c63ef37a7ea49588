/*
 * Holds URL parameters and headers in two thread-safe maps, exposed as public mutable fields.
 */
package com.taobao.windmill.bundle.container.launcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheHolder {
    public Map<String, String> urlParams = new ConcurrentHashMap<>();
    public Map<String, String> headers = new ConcurrentHashMap<>();
}
