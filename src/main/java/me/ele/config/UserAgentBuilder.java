/*
 * Builds a single-line user-agent string from the device model, product, OS release and display
 * build, followed by the given version, an optional ID segment, the kernel version and the API
 * level. Runs of whitespace in build fields become underscores, and newlines are removed from the
 * result.
 */
package me.ele.config;

import android.os.Build;
import android.text.TextUtils;

public class UserAgentBuilder {
    private UserAgentBuilder() {
    }

    public static synchronized String buildUserAgent(String occoBuildProperty, String deviceId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Rajax/1").append(" ").append(sanitizeHeaderValue(Build.MODEL)).append("/").append(sanitizeHeaderValue(Build.PRODUCT)).append(" ")
				.append("Android").append("/").append(sanitizeHeaderValue(Build.VERSION.RELEASE)).append(" ").append("Display")
				.append("/").append(sanitizeHeaderValue(Build.DISPLAY)).append(" ").append("Eleme").append("/").append(occoBuildProperty);
        // A null or empty deviceId leaves out the whole " ID/...;" segment.
        if (!TextUtils.isEmpty(deviceId)) {
            buffer.append(" ID");
            buffer.append("/");
            buffer.append(deviceId);
            buffer.append(";");
        }
        buffer.append(" KERNEL_VERSION").append(":").append(sanitizeHeaderValue(System.getProperty("os.version")))
				.append(" API_Level").append(":").append(Build.VERSION.SDK_INT);
        return buffer.toString().replace("\n", "");
    }

    private static String sanitizeHeaderValue(String value) {
        // For example, "My Phone 5" becomes "My_Phone_5".
        return value.replaceAll("\\s+", "_");
    }

}
