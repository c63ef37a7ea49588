/*
 * Keeps LicenseList objects per appKey in one process-wide LRU cache, shared by all callers
 * through static methods.
 */
package app.network;

import android.util.LruCache;

import com.taobao.windmill.bundle.wopc.model.LicenseList;

/**
 * The LruCache capacity of 1024*1024*2 is counted in entries, since sizeOf is not overridden. It
 * therefore holds up to 2097152 appKeys before evicting the least recently used one.
 */
public class LicenseCache {

    /**
     * key:appKey
     */
    private static LruCache<String, LicenseList> licenseCache = new LruCache<>(1024 * 1024 * 2);

    public static void putLicense(String appKey, LicenseList licenseList) {
        licenseCache.put(appKey, licenseList);
    }

    public static LicenseList getLicense(String appKey) {
        return licenseCache.get(appKey);
    }

    /**
     * An entry counts as present only when get returns non-null, and this lookup also marks the
     * entry as recently used.
     */
    public static boolean hasLicense(String appKey) {
        return licenseCache.get(appKey) != null;
    }
}
