/*
 * Declares one call that takes a context and a string-to-string parameter map to update
 * configuration.
 */
package com.taobao.windmill.service;

import android.content.Context;

import java.util.Map;

public interface ConfigUpdater {
    void updateConfig(Context context,Map<String ,String> params);
}
