/*
 * Reads one application meta-data entry from the manifest and returns it as a trimmed string. Any
 * value type is converted with toString(). A missing key, an absent meta-data bundle or a failed
 * package lookup each give an empty string, never null.
 */
package app.network;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import me.ele.foundation.Application;

public class ManifestMetaData {
    public static String getMetaData(String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = Application.getApplicationContext()
                    .getPackageManager().getApplicationInfo(
                            Application.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            Object object = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if (object != null) {
                value = object.toString().trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
