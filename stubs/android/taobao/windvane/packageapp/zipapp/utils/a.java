package android.taobao.windvane.packageapp.zipapp.utils;

import android.content.Context;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for WindVane's package-app manager (WindVane is served by no registry). Packages live
 * unpacked under the app's files directory in zipapp/<name>; none is downloaded here, so a package
 * that is not on the device fails to load. Visits and damage marks are counted in memory.
 */
public class a {

    /** Hears how loading one package went. */
    public interface a_2 {
        void onProgress(int progress);

        void onLoaded(android.taobao.windvane.packageapp.zipapp.data.a appInfo);

        void onError(String code, String message);
    }

    private static final a INSTANCE = new a();

    private final Map<String, Integer> visits = new ConcurrentHashMap<>();
    private final Map<String, Boolean> damaged = new ConcurrentHashMap<>();

    public static a getInstance() {
        return INSTANCE;
    }

    private static File root() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : new File(app.getFilesDir(), "zipapp");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static File dir(String name) {
        File root = root();
        return root == null || name == null ? null : new File(root, name);
    }

    public boolean isApp(String name) {
        File dir = dir(name);
        return dir != null && dir.isDirectory() && !Boolean.TRUE.equals(damaged.get(name));
    }

    public void loadApp(String name, a_2 callback) {
        if (isApp(name)) {
            callback.onProgress(100);
            callback.onLoaded(new android.taobao.windvane.packageapp.zipapp.data.a(dir(name), "local"));
        } else {
            callback.onError("NOT_INSTALLED", "package " + name + " is not on the device");
        }
    }

    /** Nothing is fetched: packages come only from the device. */
    public void prefetchApps(Collection<String> names) {
    }

    public void closeApp(String name) {
        visits.remove(name);
    }

    public void deleteApp(String name) {
        File dir = dir(name);
        if (dir != null) {
            deleteTree(dir);
        }
        damaged.remove(name);
    }

    public void setDamage(String name, boolean isDamage) {
        damaged.put(name, isDamage);
    }

    public void commitVisit(String name) {
        visits.merge(name, 1, Integer::sum);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
