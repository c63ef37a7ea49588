/*
 * Pairs an InetAddress with the source that produced it: SOURCE_LOCAL for the system resolver or
 * SOURCE_HTTPDNS for the HttpDNS service, as HttpDnsResolver sets it.
 */
package me.ele.wp.watercube.httpdns;

import java.net.InetAddress;

public class ResolvedAddress {

    public static final int SOURCE_LOCAL = 0;
    public static final int SOURCE_HTTPDNS = 1;

    private int source;
    private InetAddress address;


    public ResolvedAddress(int source, InetAddress address) {
        this.source = source;
        this.address = address;
    }

    public InetAddress getAddress() {
        return address;
    }

    public boolean isLocal() {
        return source == SOURCE_LOCAL;
    }

    public boolean isHttpDns() {
        return source == SOURCE_HTTPDNS;
    }

}
