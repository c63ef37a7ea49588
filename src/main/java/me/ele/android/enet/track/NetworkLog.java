/*
 * Builds a flat key-value network log record. NetworkLogBuilder collects request and response
 * details through chained setters, and build() hands the builder to the private constructor, which
 * copies each field into this HashMap under a fixed key. The constructor also reads the last known
 * coordinates from BaseValueProvider, so two records built from one builder can differ.
 * NetworkLogReporter sends the resulting map.
 */
package me.ele.android.enet.track;

import java.util.HashMap;
import java.util.Map;

import me.ele.common.BaseValueProvider;

public class NetworkLog extends HashMap<String, Object> {

    private NetworkLog(NetworkLogBuilder builder) {
        put("tag", "enet_log");
        put("url", builder.url);
        put("time", builder.time);
        put("method", builder.method);
        put("http_code", builder.httpCode);
        put("response_size", builder.responseSize);
        // status is 1 only for exactly 200, so 204, 304, or 0 when there is no response all give
        // 0.
        put("status", builder.httpCode == 200 ? 1 : 0);
        put("protocol", builder.protocol);
        put("error_domain", builder.errorDomain);
        put("request_id", builder.requestId);
        put("network_type", builder.networkType);
        // Coordinates are read when the record is built and are left out entirely when zero, so a
        // record with no location fix has no latitude or longitude key at all.
        putNonZero("latitude", BaseValueProvider.getLastLatitude());
        putNonZero("longitude", BaseValueProvider.getLastLongitude());
        // This stores the builder's own extra map, so putExtra calls made on the builder after
        // build() also show up in this record.
        put("extra", builder.extra);
    }

    private void putNonZero(String key, float value) {
        if (value != 0) {
            put(key, value);
        }
    }

    /**
     * Only url is required. Every other field defaults to null or 0 when its setter is not called,
     * and those defaults are still written into the record.
     */
    public static class NetworkLogBuilder {
        private String url;
        private String method;
        private int httpCode;
        private long time;
        private long responseSize;
        private String protocol;
        private String errorDomain;
        private String requestId;
        private String networkType;

        private Map<String, String> extra = new HashMap<>();

        public NetworkLogBuilder(String url) {
            this.url = url;
        }

        public NetworkLogBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public NetworkLogBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        public NetworkLogBuilder setHttpCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public NetworkLogBuilder setTime(long time) {
            this.time = time;
            return this;
        }

        public NetworkLogBuilder setResponseSize(long responseSize) {
            this.responseSize = responseSize;
            return this;
        }

        public NetworkLogBuilder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public NetworkLogBuilder setErrorDomain(String errorDomain) {
            this.errorDomain = errorDomain;
            return this;
        }

        public NetworkLogBuilder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        public NetworkLogBuilder putExtra(String key, String value) {
            extra.put(key, value);
            return this;
        }
        
        public NetworkLog build() {
            return new NetworkLog(this);
        }
    }
}
