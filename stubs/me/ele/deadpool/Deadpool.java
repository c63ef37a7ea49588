// Stand-in for the device-security SDK's engine behind me.ele.deadpool.Deadpool. The project's own
// Deadpool.java loads a native library that can't be had and decodes hidden strings, so it stays out
// of the build; this class has the members that AnalyticsTracker calls. It keeps each event that it
// is handed, and gives no token: the native engine that would make one isn't there.
package me.ele.deadpool;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Deadpool {
    private static Deadpool deadpool = null;

    public final List<LinkedHashMap> shots = new ArrayList<>();
    public String appKey;
    Context mContext;

    private Deadpool(Context context) {
        mContext = context;
    }

    public static synchronized Deadpool getInstance(Context context) {
        if (deadpool == null) {
            if (context == null) {
                return null;
            }
            deadpool = new Deadpool(context);
        }
        return deadpool;
    }

    public int initialize(String appKey, LinkedHashMap extra) {
        this.appKey = appKey;
        return 1000;
    }

    public String getUToken() {
        return null;
    }

    public int shooting(LinkedHashMap extra, boolean detectOnly) {
        shots.add(extra);
        return 1000;
    }
}
