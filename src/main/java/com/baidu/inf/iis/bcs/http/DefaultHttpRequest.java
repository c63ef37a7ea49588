/*
 * Mutable holder for an HTTP request's method, host, path, body stream, query parameters and
 * headers, filled through setters and adders. getHeaders and getParameters return the live maps,
 * so edits through them change the request. Adding an existing key replaces its value, so each
 * name keeps only its latest value.
 */
package com.baidu.inf.iis.bcs.http;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * BCS Http请求。
 * 
 *
 */
public final class DefaultHttpRequest implements HttpRequest{

    private HttpMethodName method;
    private String host;
    private String path;
    private InputStream content;
    /**
     * Both maps are created with the object, so the getters never return null and the adders need
     * no setup.
     */
    private Map<String, String> parameters = new HashMap<String, String>();
    private Map<String, String> headers = new HashMap<String, String>();

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpMethodName getMethod() {
        return method;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMethod(HttpMethodName method) {
        this.method = method;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream getContent() {
        return content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContent(InputStream content) {
        this.content = content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHost() {
        return this.host;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addParameter(String key, String value) {
        this.parameters.put(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public String toString() {
            StringBuilder sb = new StringBuilder();
            // method and host must be set before calling, since toString is invoked on each of
            // them.
            sb.append(method.toString() + " ");
            sb.append(host.toString() + " ");
            // A null path prints as a bare "/".
            sb.append("/" + (path != null ? path : "") + " ");
            // Sections appear only when non-empty. With GET, host "h", path "a" and parameter k=v,
            // the result is "GET h /a Parameters: (k: v, ) ". Entries follow HashMap order, not
            // insertion order.
            if ( !parameters.isEmpty() ) {
                    sb.append("Parameters: (");
                    for ( String p : parameters.keySet() ) {
                            sb.append(p + ": " + parameters.get(p) + ", ");
                    }
                    sb.append(") ");
            }
            if ( !headers.isEmpty() ) {
                    sb.append("Headers: (");
                    for ( String p : headers.keySet() ) {
                            sb.append(p + ": " + headers.get(p) + ", ");
                    }
                    sb.append(") ");
            }
            return sb.toString();
    }
}
