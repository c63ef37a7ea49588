// Stand-in for the device-security SDK's tracker behind me.ele.deadpool.TrackEmulator. The
// project's own TrackEmulator.java is native code (a library that can't be had) and decodes hidden
// strings, so it stays out of the build; this class has the members that the sign-in tracking
// calls. It keeps the extra maps it is handed and counts each report asked for; nothing is sent,
// as the native engine that would send them isn't there.
package me.ele.deadpool;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TrackEmulator {
    private static TrackEmulator instance;

    public final List<LinkedHashMap> extras = new ArrayList<>();
    public int reports;

    private TrackEmulator() {
    }

    public static synchronized TrackEmulator getInstance(Context context) {
        if (instance == null) {
            instance = new TrackEmulator();
        }
        return instance;
    }

    public synchronized void appendExtraMap(LinkedHashMap map) {
        extras.add(map);
    }

    public synchronized void startDeadpool(Context context, boolean now) {
        reports++;
    }
}
