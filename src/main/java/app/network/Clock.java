package app.network;

/**
 * Wall-clock time for the pay module's expiry arithmetic.
 */
public class Clock {

    Clock() {
    }

    /**
     * Milliseconds since the Unix epoch, the unit PayManager.setExpireTime takes.
     */
    public static long currentMillis() {
        return System.currentTimeMillis();
    }
}
