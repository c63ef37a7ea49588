package com.alibaba.sdk.android.httpdns.probe;

/**
 * Stand-in for the HTTP DNS SDK (com.alibaba.sdk.android.httpdns.probe), which no registry serves: a host and the port to
 * probe its addresses on.
 */
public class IPProbeItem {
    private String hostName;
    private int port;

    public IPProbeItem(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }
}
