/*
 * Keeps the last known location in memory and persists it as Gson JSON in a private
 * SharedPreferences file. The value is read from prefs lazily on the first getLocation.
 * setLocation writes through only when the new value differs by equals. Both public methods hold
 * the instance lock.
 */
package me.ele.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import me.ele.foundation.Application;

class LocationCache {
    private static final String PREFS_NAME = "elm_location_local_cache";
    private static final String KEY_LOCATION = "location_key";
    private Gson gson = new Gson();
    private ELMLocation cached = null;
    private SharedPreferences prefs;
    /**
     * Set on the first read or the first changing write; a write before any read keeps the new
     * value, and prefs are then never read.
     */
    private boolean loaded = false;

    public LocationCache() {
        prefs = Application.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized ELMLocation getLocation() {
        if (!loaded) {
            loaded = true;
            cached = loadFromPrefs();
        }
        return cached;
    }

    public synchronized void setLocation(ELMLocation location) {
        // Null-safe equality check; an equal location skips both the memory update and the write.
        if (!(location == null ? cached == null : location.equals(cached))) {
            loaded = true;
            cached = location;
            saveToPrefs(location);
        }
    }

    private void saveToPrefs(ELMLocation location) {
        try {
            prefs.edit()
                .putString(KEY_LOCATION, gson.toJson(location))
                .apply();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private ELMLocation loadFromPrefs() {
        ELMLocation location = null;
        try {
            // A missing key passes null to Gson, which returns null. Parse failures are swallowed
            // and also give null.
            location = gson.fromJson(prefs.getString(KEY_LOCATION, null), ELMLocation.class);
        } catch (Exception e) {
        }
        return location;
    }
}
