package app.network;

import android.content.Context;

/**
 * Fixed values for every override: an empty array, a constant string and zero for both
 * context-based longs.
 */
public class HostNetConfig extends me.ele.android.enet.f.a {
    private final MiniHostRuntimeService service;

    public HostNetConfig(MiniHostRuntimeService service) {
        this.service = service;
    }

    @Override
    public double[] a() {
        return new double[0];
    }

    @Override
    public String b() {
        return "huawei";
    }

    @Override
    public long a(Context context) {
        return 0;
    }

    @Override
    public long b(Context context) {
        return 0;
    }
}
