/* Stand-in for the mtop gateway SDK's global settings (not served by any registry). */
package mtopsdk.mtop.intf;

public final class b {
    public static int onlineAppKeyIndex;
    public static int dailyAppKeyIndex;
    public static String appVersion;

    private b() {
    }

    /** Sets which stored app key the online and the daily environment use. */
    public static void a(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    /** Sets the app version sent with each request. */
    public static void c(String version) {
        appVersion = version;
    }
}
