/*
 * Adapts MonitorManager sessions to the ServiceTracker contract. createSession asks the
 * MonitorManager singleton for a named MonitorSession and wraps it in a ServiceAdapter, which
 * passes every call through unchanged. The adapter keeps no state beyond the wrapped session, so
 * the rules on start, record, end and cancel order are those of MonitorSession.
 */
package com.taobao.windmill.service;

import app.network.MonitorManager;
import app.network.MonitorSession;

import java.util.Map;

public class ServiceFactoryImpl implements ServiceTracker {

    @Override
    public ServiceTracker.Session createSession(String name) {
        // Each call requests a session by name and wraps it in a new adapter.
        MonitorSession session = MonitorManager.getInstance().createSession(name);
        return new ServiceAdapter(session);
    }

    /**
     * A non-static inner class, so each adapter also holds a reference to the factory that created
     * it.
     */
    class ServiceAdapter implements ServiceTracker.Session {
        /**
         * The wrapped session. Every method below forwards to it with the same arguments and adds
         * no null or state checks.
         */
        MonitorSession delegate;

        ServiceAdapter(MonitorSession delegate) {
            this.delegate = delegate;
        }

        @Override
        public void start() {
            delegate.start();
        }

        @Override
        public void startPage(String page) {
            delegate.startPage(page);
        }

        @Override
        public void recordDuration(String name, long duration) {
            delegate.recordDuration(name, duration);
        }

        @Override
        public void recordValue(String name, Object value) {
            delegate.recordValue(name, value);
        }

        @Override
        public void recordMetric(String name, double value) {
            delegate.recordMetric(name, value);
        }

        @Override
        public void recordData(String name, Map<String, Object> data) {
            delegate.recordData(name, data);
        }

        @Override
        public void onEvent(String postfix, Object appearance) {
            delegate.onEvent(postfix, appearance);
        }

        /**
         * The end and cancel variants only forward the call, so closing the session is left
         * entirely to MonitorSession.
         */
        @Override
        public void endWithData(String name, Map<String, Object> data) {
            delegate.endWithData(name, data);
        }

        @Override
        public void cancelWithData(String name, Map<String, Object> data) {
            delegate.cancelWithData(name, data);
        }

        @Override
        public void end() {
            delegate.end();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }
    }
}
