package app.network;

import java.util.List;

import anet.channel.request.ByteArrayEntry;

/**
 * A request of the network SDK (the alternate network core that NetCore uses instead of OkHttp):
 * its url, method, charset, headers in the order they were added, and body.
 */
public interface RawRequest {

    String getUrl();

    String getMethod();

    void setMethod(String method);

    String getCharset();

    void setCharset(String charset);

    void addHeader(String name, String value);

    List<RawHeader> getHeaders();

    ByteArrayEntry getBody();

    void setBody(ByteArrayEntry body);
}
