/*
 * Declares one call that records a duration, with its start time, for a context.
 */
package com.taobao.windmill.service;

import android.content.Context;

public interface TimeTracker {

    void recordDuration(Context activity, long start, long duration);
}
