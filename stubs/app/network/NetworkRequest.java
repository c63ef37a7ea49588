package app.network;

import anet.channel.request.ByteArrayEntry;

/**
 * Stand-in for the Alibaba network SDK's request, as its async callers fill it: a raw request
 * plus the business id, retries, time-outs and extra properties.
 */
public interface NetworkRequest extends RawRequest {

    void setBizId(String bizId);

    void setRetryTime(int retryTime);

    void setReadTimeout(int millis);

    void setConnectTimeout(int millis);

    void setExtProperty(String key, String value);

    void setBodyEntry(ByteArrayEntry entry);
}
