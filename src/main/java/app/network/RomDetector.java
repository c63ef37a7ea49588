/*
 * Tells vendor ROMs apart using system properties read once from the getprop command. Each check
 * is a presence or substring test on a single property. If getprop cannot be run, the property set
 * stays empty and every check returns false.
 */
package app.network;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RomDetector {

    public static boolean isMiui() {
        // Keys carry square brackets because getprop prints lines as [key]: [value], and
        // Properties.load splits each line at the first colon, which leaves the brackets in the
        // key.
        return !TextUtils.isEmpty(SystemProperties.get("[ro.miui.ui.version.name]"));
    }

    public static boolean isFlyme() {
        String romName = SystemProperties.get("[ro.build.display.id]");
        // A case-insensitive match on the display id, where a missing property gives false.
        return romName != null && romName.toLowerCase().contains("flyme");
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(SystemProperties.get("[ro.build.version.emui]"));
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(SystemProperties.get("[ro.build.version.opporom]"));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(SystemProperties.get("[ro.vivo.os.version]"));
    }

    private static class SystemProperties {
        private static Properties props;

        static {
            // Runs on the first use of this class, and the process is destroyed whether or not
            // loading succeeded.
            props = new Properties();
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("getprop");
                try (InputStream in = process.getInputStream()) {
                    props.load(in);
                }
            } catch (IOException e) {
                // no-op
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        public static String get(String key) {
            Object property = props.get(key);
            return property instanceof String ? (String) property : null;
        }
    }
}
