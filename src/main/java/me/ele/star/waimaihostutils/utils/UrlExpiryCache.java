/*
 * Keeps an in-memory expiry time for each URL path in one lazily created shared instance.
 * putExpiry records a time and getExpiry looks it up. isCached strips the query from a URL and
 * reports whether the stored time is still later than System.currentTimeMillis, so stored values
 * must be wall-clock milliseconds.
 */
package me.ele.star.waimaihostutils.utils;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;
import java.util.Map;

public class UrlExpiryCache {

    public static UrlExpiryCache INSTANCE = null;

    /**
     * Maps a URL without its query to an absolute expiry in epoch milliseconds.
     */
    public HashMap<String, Long> expiryTimes;

    private UrlExpiryCache() {
        InstantFixClassMap.get(3521, 22667);
        this.expiryTimes = new HashMap<>();
    }

    public static UrlExpiryCache getInstance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3521, 22668);
        if (incrementalChange != null) {
            return (UrlExpiryCache) incrementalChange._access$dispatch(22668);
        } else {
            if (INSTANCE == null) {
                INSTANCE = new UrlExpiryCache();
            }
            return INSTANCE;
        }
    }

    public void putExpiry(String path, Long expiry) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3521, 22669);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22669, this, path, expiry);
        } else {
            this.expiryTimes.put(path, expiry);
        }
    }

    public Long getExpiry(String path) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3521, 22670);
        if (incrementalChange != null) {
            return (Long) incrementalChange._access$dispatch(22670, this, path);
        } else {
            // Scans every entry for a key equal to path; when none matches, it returns -1, which
            // isCached treats as expired because it is never later than the current time.
            for (Map.Entry<String, Long> entry : this.expiryTimes.entrySet()) {
                String key = entry.getKey().toString();
                if (key != null && key.equals(path)) {
                    return entry.getValue();
                }
            }
            return -1L;
        }
    }

    public boolean isCached(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3521, 22671);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22671, this, url)).booleanValue();
        } else if (!this.expiryTimes.isEmpty() && !TextUtils.isEmpty(url)) {
            String expirePath[] = url.split("\\?");
            if (!TextUtils.isEmpty(expirePath[0])) {
                long expiryTime = getExpiry(expirePath[0]);
                return expiryTime > System.currentTimeMillis();
            }
            return false;
        }
        return false;
    }
}
