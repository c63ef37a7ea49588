/*
 * Holds timing data for one network request: host, ip, protocol, start and end timestamps, and
 * seven stopwatches for DNS, connect, TLS, request, response header, response body and total time.
 * Package code fetches one mutable instance per thread through get() and fills it in during a call
 * without locking. reset() returns that instance to its fresh state for the next request on the
 * thread. copy() hands out a separate snapshot built from each stopwatch's own copy().
 */
package app.network;

/**
 * Tracing network performance through the okhttp aspect methods.
 */
public final class NetworkMetrics {
    private String host = null;
    private String ip = null;
    private String protocol = null;

    final Stopwatch dnsTimer;
    final Stopwatch connectTimer;
    final Stopwatch sslTimer;
    final Stopwatch requestTimer;
    final Stopwatch responseHeaderTimer;
    final Stopwatch responseBodyTimer;
    final Stopwatch totalTimer;

    /**
     * Marks a timestamp that was never set; startTime and endTime begin at it, and reset() returns
     * them to it.
     */
    public static final long UNSET = -1L;
    private long startTime = UNSET;
    private long endTime = UNSET;

    /**
     * Built on the first get() of each thread, and the same object comes back for every later
     * get() there, so earlier values stay until reset() is called.
     */
    private static final ThreadLocal<NetworkMetrics> instances = new ThreadLocal<NetworkMetrics>() {
        @Override
        protected NetworkMetrics initialValue() {
            return new NetworkMetrics();
        }
    };

    static NetworkMetrics get() {
        return instances.get();
    }

    private NetworkMetrics() {
        dnsTimer = Stopwatch.create();
        connectTimer = Stopwatch.create();
        sslTimer = Stopwatch.create();
        requestTimer = Stopwatch.create();
        responseHeaderTimer = Stopwatch.create();
        responseBodyTimer = Stopwatch.create();
        totalTimer = Stopwatch.create();
    }

    /**
     * Backs copy(): strings and timestamps are taken as they are, and each stopwatch comes from
     * its own copy().
     */
    private NetworkMetrics(NetworkMetrics src) {
        this.host = src.host;
        this.ip = src.ip;
        this.protocol = src.protocol;
        this.startTime = src.startTime;
        this.endTime = src.endTime;
        this.dnsTimer = src.dnsTimer.copy();
        this.connectTimer = src.connectTimer.copy();
        this.sslTimer = src.sslTimer.copy();
        this.requestTimer = src.requestTimer.copy();
        this.responseHeaderTimer = src.responseHeaderTimer.copy();
        this.responseBodyTimer = src.responseBodyTimer.copy();
        this.totalTimer = src.totalTimer.copy();
    }

    /**
     * Clears every field and timer so the per-thread instance can be reused for the next request.
     */
    void reset() {
        host = null;
        ip = null;
        protocol = null;

        startTime = UNSET;
        endTime = UNSET;

        dnsTimer.reset();
        connectTimer.reset();
        sslTimer.reset();
        requestTimer.reset();
        responseHeaderTimer.reset();
        responseBodyTimer.reset();
        totalTimer.reset();
    }

    NetworkMetrics copy() {
        return new NetworkMetrics(this);
    }

    void setHost(String host) {
        this.host = host;
    }
    public String getHost() {
        return host;
    }

    void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * Until this is called, getStartTime returns UNSET (-1).
     */
    void setStartTime(long time) {
        this.startTime = time;
    }
    public long getStartTime() {
        return this.startTime;
    }

    void setEndTime(long time) {
        this.endTime = time;
    }
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Gives the same value as getTotalElapsedTime, since both read totalTimer.
     */
    public long getTotalDuration() {
        return totalTimer.getElapsed();
    }

    public long getDnsTime() {
        return dnsTimer.getElapsed();
    }

    public long getConnectTime() {
        return connectTimer.getElapsed();
    }

    public long getSslTime() {
        return sslTimer.getElapsed();
    }

    public long getRequestTime() {
        return requestTimer.getElapsed();
    }

    public long getResponseHeaderTime() {
        return responseHeaderTimer.getElapsed();
    }

    public long getResponseBodyTime() {
        return responseBodyTimer.getElapsed();
    }

    public long getTotalElapsedTime() {
        return totalTimer.getElapsed();
    }
}
