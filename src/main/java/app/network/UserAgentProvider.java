/*
 * Builds the User-Agent string on the first call and caches it in a static field. The synchronized
 * getter means the first caller's Context and the device data at that moment fix the value for the
 * rest of the process. The string combines build fields, the app version, a provider-supplied id
 * labelled Channel, the app UUID, the kernel version, the API level and the hashed hardware id.
 */
package app.network;

import android.content.Context;
import android.os.Build;

import me.ele.android.enet.NetCore;
import me.ele.android.enet.NetUtils;
import me.ele.foundation.Device;

public class UserAgentProvider {

    private static String cachedUserAgent;

    private UserAgentProvider() {
        // Private constructor prevents instantiation
    }

    public static synchronized String getUserAgent(Context context) {
        if (cachedUserAgent == null) {
            StringBuffer ua = new StringBuffer("");

            // The value labelled Channel is the metrics provider's device id.
            String channel = NetCore.getInstance().getConfig().metricsProvider.getDeviceId();
            ua.append("Rajax/1").append(" ")
                    .append(sanitize(Build.MODEL))
                    .append("/").append(sanitize(Build.PRODUCT))
                    .append(" Android/").append(sanitize(Build.VERSION.RELEASE))
                    .append(" Display/").append(sanitize(Build.DISPLAY))
                    .append(" ").append("Eleme")
                    .append("/").append(NetUtils.getAppVersion( context))
                    .append(" Channel/").append(channel)
                    .append(" ID/").append(getAppUuid()).append(";")
                    .append(" KERNEL_VERSION:").append(sanitize(System.getProperty("os.version")))
                    .append(" API_Level:").append(Build.VERSION.SDK_INT);
            // getHardwareId returns "" on failure, which would leave "Hardware:" empty in the
            // cached string.
            ua.append(" Hardware:").append(DeviceInfo.getHardwareId( context));

            // Newlines are stripped because a header value cannot contain them; sanitize only
            // covers the build fields, not the app version, channel or UUID.
            cachedUserAgent = ua.toString().replace("\n", "");
        }
        return cachedUserAgent;
    }

    private static String getAppUuid() {
        return Device.getAppUUID();
    }

    /**
     * Collapses each run of whitespace, newlines included, into one underscore, so "Model A 1"
     * becomes "Model_A_1". A null input throws NullPointerException.
     */
    private static String sanitize(String describe) {
        return describe.replaceAll("\\s+", "_");
    }
}
