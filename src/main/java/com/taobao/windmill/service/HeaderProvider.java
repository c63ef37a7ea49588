/*
 * Declares a lookup that returns a string header map for a given URL.
 */
package com.taobao.windmill.service;

import java.util.Map;

public interface HeaderProvider {
    Map<String ,String> getHeaders(String url);
}
