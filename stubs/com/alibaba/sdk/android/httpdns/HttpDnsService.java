package com.alibaba.sdk.android.httpdns;

import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HTTP DNS SDK (com.alibaba.sdk.android.httpdns), which no registry serves. There is no HTTP DNS server
 * here: it keeps the settings and resolves nothing, so callers use the system resolver.
 */
public class HttpDnsService {
    private DegradationFilter degradationFilter;
    private List<String> preResolveHosts = new ArrayList<String>();
    private List<IPProbeItem> probeList;
    private boolean logEnabled;
    private boolean preResolveAfterNetworkChanged;
    private boolean expiredIPEnabled;
    private boolean cachedIPEnabled;
    private boolean httpsRequestEnabled;
    private boolean ipv6Enabled;
    private int timeoutInterval;

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setDegradationFilter(DegradationFilter filter) {
        degradationFilter = filter;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts = hosts;
    }

    public void setPreResolveAfterNetworkChanged(boolean enabled) {
        preResolveAfterNetworkChanged = enabled;
    }

    public void setExpiredIPEnabled(boolean enabled) {
        expiredIPEnabled = enabled;
    }

    public void setCachedIPEnabled(boolean enabled) {
        cachedIPEnabled = enabled;
    }

    public void setTimeoutInterval(int timeoutMillis) {
        timeoutInterval = timeoutMillis;
    }

    public void setHTTPSRequestEnabled(boolean enabled) {
        httpsRequestEnabled = enabled;
    }

    public void setIPProbeList(List<IPProbeItem> list) {
        probeList = list;
    }

    public void enableIPv6(boolean enabled) {
        ipv6Enabled = enabled;
    }

    /**
     * Each lookup below returns no address (an empty array or null) and starts no resolution,
     * while the SDK returns any cached address and resolves the host in the background.
     */
    public String[] getIpsByHostAsync(String host) {
        return new String[0];
    }

    public String getIpByHostAsync(String host) {
        return null;
    }

    public String getIPv6ByHostAsync(String host) {
        return null;
    }
}
