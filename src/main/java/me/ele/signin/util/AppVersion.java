/*
 * Returns the text before the first hyphen of the version string; "1.0" has no hyphen, so the
 * result is "1.0".
 */
package me.ele.signin.util;

public class AppVersion {
    public static String getVersion() {
        return "1.0".split("-")[0];
    }
}
