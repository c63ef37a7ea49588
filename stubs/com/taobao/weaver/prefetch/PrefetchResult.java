package com.taobao.weaver.prefetch;

/** Stand-in for the data prefetch SDK: the prefetched data of one key and its timing. */
public class PrefetchResult {
    public Object data;
    public PerformanceData performanceData;
}
