/*
 * Builds the User-Agent header text from the app version, an optional id and the device's build
 * properties, with whitespace inside each build value turned into underscores.
 */
package me.ele.eriskconfig;

import android.os.Build;
import android.text.TextUtils;

public class UserAgent {

    private UserAgent() {
    }

    public static synchronized String get(String appVersion, String id) {
        StringBuffer sb = new StringBuffer();
        sb.append("Rajax/1 ")
                .append(removeSpace(Build.MODEL)).append("/")
                .append(removeSpace(Build.PRODUCT))
                .append(" Android/").append(removeSpace(Build.VERSION.RELEASE))
                .append(" Display/").append(removeSpace(Build.DISPLAY))
                .append(" ").append("Eleme").append("/").append(appVersion);
        // A null or empty id leaves out the whole ID segment.
        if (!TextUtils.isEmpty(id)) {
            sb.append(" ID/").append(id).append(";");
        }
        sb.append(" KERNEL_VERSION:").append(removeSpace(System.getProperty("os.version"))).append(" API_Level:").append(Build.VERSION.SDK_INT);
        // Newlines are removed from the final text because a header value must stay on one line.
        return sb.toString().replace("\n", "");
    }

    private static String removeSpace(String text) {
        // Each run of whitespace becomes one underscore, e.g. "A B  C" becomes "A_B_C".
        return text.replaceAll("\\s+", "_");
    }

}
