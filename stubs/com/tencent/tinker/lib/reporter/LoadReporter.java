package com.tencent.tinker.lib.reporter;

import android.content.Context;

/**
 * Stand-in for the hot-patch engine's load reporter (Tinker), which no registry serves.
 */
public class LoadReporter {
    protected final Context context;

    public LoadReporter(Context context) {
        this.context = context;
    }
}
