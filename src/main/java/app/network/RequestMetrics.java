/*
 * Holds timing, size, retry and cache figures for one network request, plus its host, path and
 * trace id, through plain setters and getters. Most getters return the stored value unchanged.
 * getSslTime and getTotalTime add the delay time. The string getters turn null into an empty
 * string, so callers never receive null.
 */
package app.network;

public class RequestMetrics {
    private String traceId;
    private long startTime;
    private long endTime;
    private long dnsTime;
    private long tcpTime;
    private long sslTime;
    private long waitTime;
    private long totalTime;
    private long requestTime;
    private long offsetTime;
    private long delayTime;
    private long readTime;
    private long writeTime;
    private long parseTime;
    private long sizeBytes;
    private long retryCount;
    private boolean fromCache;
    private String host;
    private String path;

    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setDnsTime(long dnsTime) { this.dnsTime = dnsTime; }
    public void setTcpTime(long tcpTime) { this.tcpTime = tcpTime; }
    public void setSslTime(long sslTime) { this.sslTime = sslTime; }
    public void setWaitTime(long waitTime) { this.waitTime = waitTime; }
    /**
     * Storing 0 here makes getTotalTime fall back to the wait time instead of using this value.
     */
    public void setTotalTime(long protocolTime) { this.totalTime = protocolTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
    public void setOffsetTime(long offsetTime) { this.offsetTime = offsetTime; }
    public void setDelayTime(long delayTime) { this.delayTime = delayTime; }
    public void setReadTime(long readTime) { this.readTime = readTime; }
    public void setWriteTime(long writeTime) { this.writeTime = writeTime; }
    public void setParseTime(long parseTime) { this.parseTime = parseTime; }
    public void setSizeBytes(long sizeBytes) { this.sizeBytes = sizeBytes; }
    public void setRetryCount(long redirectCount) { this.retryCount = redirectCount; }
    public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }

    /**
     * A null host is ignored, so an earlier host survives a later null call; getHost returns an
     * empty string only if no host was ever set.
     */
    public void setHost(String host) {
        if (host != null) {
            this.host = host;
        }
    }

    /**
     * As with the host, a null path keeps the previous value.
     */
    public void setPath(String path) {
        if (path != null) {
            this.path = path;
        }
    }

    /**
     * Unlike the host and path setters, this stores null as given; getTraceId then reports it as
     * an empty string.
     */
    public void setTraceId(String traceId) { this.traceId = traceId; }

    public long getStartTime() { return this.startTime; }
    public long getEndTime() { return this.endTime; }
    public long getDnsTime() { return this.dnsTime; }
    public long getTcpTime() { return this.tcpTime; }

    /**
     * The reported SSL time always includes the delay time: sslTime 30 with delayTime 5 returns
     * 35.
     */
    public long getSslTime() {
        return this.sslTime + getDelayTime();
    }

    public long getWaitTime() { return this.waitTime; }

    // Falls back to the wait time when no total time was recorded.
    public long getTotalTime() {
        // The delay is added only on the recorded branch. For example, totalTime 0 with waitTime
        // 120 and delayTime 10 returns 120, while totalTime 200 with delayTime 10 returns 210.
        return this.totalTime == 0 ? getWaitTime() : this.totalTime + getDelayTime();
    }

    public long getRequestTime() { return this.requestTime; }
    public long getOffsetTime() { return this.offsetTime; }
    public long getDelayTime() { return this.delayTime; }
    public long getReadTime() { return this.readTime; }
    public long getWriteTime() { return this.writeTime; }
    public long getParseTime() { return this.parseTime; }
    public long getSizeBytes() { return this.sizeBytes; }
    public long getRetryCount() { return this.retryCount; }
    public boolean isFromCache() { return this.fromCache; }

    public String getHost() {
        return host == null ? "" : host;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public String getTraceId() {
        return traceId == null ? "" : traceId;
    }
}
