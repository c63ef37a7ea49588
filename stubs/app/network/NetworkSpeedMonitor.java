package app.network;

import anet.channel.monitor.NetworkSpeed;

/**
 * Stand-in for the Alibaba network SDK's speed monitor: the network SDK stand-in reports each
 * finished transfer here, and the speed is slow while the last transfers averaged under 30 KB/s.
 */
public class NetworkSpeedMonitor {

    private static final double SLOW_BYTES_PER_MS = 30;

    private static double bytesPerMs = -1;

    public static synchronized void record(long bytes, long millis) {
        if (bytes > 0 && millis > 0) {
            double sample = (double) bytes / millis;
            bytesPerMs = bytesPerMs < 0 ? sample : (bytesPerMs + sample) / 2;
        }
    }

    public static synchronized NetworkSpeed getNetworkSpeed() {
        return bytesPerMs >= 0 && bytesPerMs < SLOW_BYTES_PER_MS ? NetworkSpeed.Slow : NetworkSpeed.Fast;
    }
}
