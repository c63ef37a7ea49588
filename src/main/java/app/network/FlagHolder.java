/*
 * Holds one process-wide boolean flag behind static methods. It reads false until setEnabled is
 * called.
 */
package app.network;

public class FlagHolder {
    private static boolean enabled;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
