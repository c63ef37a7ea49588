package app.network;

import network.TimeOffsetProvider;

/**
 * The server's clock as the device knows it: the device time corrected by the gateway's offset.
 */
public class TimeUtils {

    public static long currentTime() {
        return System.currentTimeMillis() + TimeOffsetProvider.getTimeOffset();
    }
}
