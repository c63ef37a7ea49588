/*
 * Holds two process-wide switches, enabled (default true) and debug (default false), read and
 * written through plain static accessors.
 */
package app.network;

public class FeatureFlags {
    private static boolean enabled = true;
    private static boolean debug = false;

    public static void setEnabled(boolean enabled) {
        FeatureFlags.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        FeatureFlags.debug = debug;
    }
}
