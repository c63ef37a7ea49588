package android.taobao.windvane.config;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Stand-in for WindVane's global settings (WindVane is served by no registry): the host app's name
 * and version, read from the running application, and its channel id (ttid), which nothing sets
 * here.
 */
public class a {

    private static final a INSTANCE = new a();

    private String ttid;

    public static a a() {
        return INSTANCE;
    }

    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The channel id the host set, or null. */
    public String b() {
        return ttid;
    }

    /** The host app's package name. */
    public String h() {
        Context app = app();
        return app == null ? null : app.getPackageName();
    }

    /** The host app's version name. */
    public String i() {
        Context app = app();
        try {
            PackageInfo info = app == null ? null : app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info == null ? null : info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
