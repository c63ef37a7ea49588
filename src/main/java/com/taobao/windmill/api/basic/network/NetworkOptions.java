/*
 * Holds the settings of one network request: URL, method, headers, body, response type and
 * timeout. They are set step by step on the nested Builder and then fixed into an instance that
 * only has getters. build() hands its values straight to the private constructor. The constructor
 * replaces a zero timeout with the default.
 */
package com.taobao.windmill.api.basic.network;

import java.util.HashMap;
import java.util.Map;

public class NetworkOptions {

    public static final int DEFAULT_TIMEOUT = 3000;

    private String url;
    private String method;
    private Map<String, String> headers;
    private String data;
    private Type type = Type.text;
    private int timeout = DEFAULT_TIMEOUT;

    private NetworkOptions(String url, String method, Map<String, String> headers, String data, Type type, int timeout) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.data = data;
        this.type = type;
        // A Builder on which setTimeout was never called has timeout 0, so it gets DEFAULT_TIMEOUT
        // (3000); negative values are kept as they are.
        this.timeout = timeout == 0 ? DEFAULT_TIMEOUT : timeout;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getData() {
        return data;
    }

    public Type getType() {
        return type;
    }

    public int getTimeout() {
        return timeout;
    }

    public static class Builder {

        private String url;
        private String method;
        /**
         * build() passes this same map to the new options, so headers added to the builder after
         * build also show up in getHeaders of the options already built.
         */
        private Map<String, String> headers = new HashMap<>();
        private String data;
        /**
         * Stays null unless a setter is called, and build passes that null on, so getType can
         * return null.
         */
        private Type type;
        private int timeout;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        /**
         * The match is exact and case-sensitive: "json" and "jsonp" select their types, while
         * "JSON", null or any other string falls back to text.
         */
        public Builder setTypeName(String typeName) {
            if (Type.json.name().equals(typeName)) {
                this.type = Type.json;
            } else if (Type.jsonp.name().equals(typeName)) {
                this.type = Type.jsonp;
            } else {
                this.type = Type.text;
            }
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public NetworkOptions build() {
            return new NetworkOptions(this.url, this.method, this.headers, this.data, this.type, this.timeout);
        }
    }

    public enum Type {
        json,
        text,
        jsonp
    }
}
