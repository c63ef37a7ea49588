/*
 * Turns TimingEventListener's debug logging of each metrics map on or off.
 */
package app.network;

public class DebugSwitch {
    public static void setDebugEnabled(boolean enabled) {
        TimingEventListener.debugEnabled = enabled;
    }
}
