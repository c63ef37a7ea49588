package network;

/**
 * Stand-in for the mtop gateway SDK's server clock offset (the gateway SDK is served by no
 * registry). The gateway's stand-in keeps no server clock, so the device clock is taken as the
 * server's: the offset is 0.
 */
public class TimeOffsetProvider {

    public static long getTimeOffset() {
        return 0L;
    }
}
