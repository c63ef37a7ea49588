/*
 * Declares a monitoring service. createSession returns a Session for a topic. A Session records
 * metrics, durations, values, data maps and events, and is closed by end or cancel; each closing
 * call has a variant that also takes a topic and a data map.
 */
package com.taobao.windmill.service;

import java.util.Map;

/**
 * {@link ServiceTracker} 监控服务
 */

public interface ServiceTracker {
    Session createSession(String topic);

    interface Session {
        void start();
        void startPage(String hostUri);
        void recordMetric(String metricName, double value);
        void recordDuration(String eventName, long duration);
        void recordValue(String topic, Object value);
        void recordData(String topic, Map<String, Object> data);
        void end();
        void endWithData(String topic, Map<String, Object> data);
        void cancel();
        void cancelWithData(String topic, Map<String, Object> data);
        void onEvent(String topic, Object value);
    }
}
