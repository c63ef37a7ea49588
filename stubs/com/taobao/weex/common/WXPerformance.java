package com.taobao.weex.common;

/**
 * Stand-in for the Weex SDK's render performance record (the engine is not rebuilt, so no figure
 * is ever measured and all stay 0). Fields under the names their callers read.
 */
public class WXPerformance {
    public long D;
    public long Z;
    public double aa;
    public long m;
}
