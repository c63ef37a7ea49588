/*
 * Metrics settings handed to the network core: it reports an empty latency bucket array, a fixed
 * device identifier string, and zero for both the report interval and the retention time, whatever
 * context is passed.
 */
package app.network;

import android.content.Context;

public class HostNetConfig extends me.ele.android.enet.NetConfig.MetricsProvider {
    private final MiniHostRuntimeService service;

    public HostNetConfig(MiniHostRuntimeService service) {
        this.service = service;
    }

    @Override
    public double[] getLatencyBuckets() {
        return new double[0];
    }

    @Override
    public String getDeviceId() {
        return "huawei";
    }

    @Override
    public long getReportIntervalMs(Context context) {
        return 0;
    }

    @Override
    public long getRetentionMs(Context context) {
        return 0;
    }
}
