package app.network;

import network.TimeOffsetProvider;

/**
 * The server's clock as the device knows it (the device time corrected by the gateway's offset),
 * and amounts expressed in ten-thousandths of their unit.
 */
public class TimeUtils {

    public static long currentTime() {
        return System.currentTimeMillis() + TimeOffsetProvider.getTimeOffset();
    }

    public static long toTenThousands(long amount) {
        return amount * 10000L;
    }
}
