package anetwork.channel.entity;

import java.util.ArrayList;
import java.util.List;

import anet.channel.request.ByteArrayEntry;

import app.network.RawHeader;
import app.network.RawRequest;

/**
 * Stand-in for the request of the Alibaba network SDK (anetwork.channel.entity), which no registry
 * serves, under the name its callers give it: a url with a method (GET unless set), a charset,
 * headers in the order they were added, and a body.
 */
public class e implements RawRequest {

    private final String url;
    private String method = "GET";
    private String charset;
    private final List<RawHeader> headers = new ArrayList<>();
    private ByteArrayEntry body;

    public e(String url) {
        this.url = url;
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
}
