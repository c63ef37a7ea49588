package com.alibaba.sdk.android.httpdns;

/**
 * Stand-in for the HTTP DNS SDK (com.alibaba.sdk.android.httpdns), which no registry serves.
 */
public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String hostname);
}
