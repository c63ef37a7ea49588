package anetwork.channel.entity;

import java.util.ArrayList;
import java.util.List;

import anet.channel.request.ByteArrayEntry;

import app.network.RawHeader;

/**
 * Stand-in for the request of the Alibaba network SDK (anetwork.channel.entity), which no registry
 * serves, under the name its callers give it: a url with a method (GET unless set), a charset,
 * headers in the order they were added, and a body.
 */
public class e implements network.NetworkRequest {

    private final String url;
    private String method = "GET";
    private String charset;
    private final List<RawHeader> headers = new ArrayList<>();
    private ByteArrayEntry body;
    private final java.util.Map<String, String> extProperties = new java.util.HashMap<>();
    private String bizId;
    private int retryTime;
    private int readTimeout;
    private int connectTimeout;

    public e(String url) {
        this.url = url;
    }

    public e(java.net.URI uri) {
        this(uri.toString());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.add(new RawHeader(name, value));
    }

    @Override
    public List<RawHeader> getHeaders() {
        return headers;
    }

    @Override
    public ByteArrayEntry getBody() {
        return body;
    }

    @Override
    public void setBody(ByteArrayEntry body) {
        this.body = body;
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public int getRetryTime() {
        return retryTime;
    }

    @Override
    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public void setExtProperty(String key, String value) {
        extProperties.put(key, value);
    }

    @Override
    public void setBodyEntry(ByteArrayEntry entry) {
        setBody(entry);
    }
}
