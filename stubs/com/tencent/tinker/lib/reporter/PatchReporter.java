package com.tencent.tinker.lib.reporter;

import android.content.Context;

/**
 * Stand-in for the hot-patch engine's patch reporter (Tinker), which no registry serves.
 */
public class PatchReporter {
    protected final Context context;

    public PatchReporter(Context context) {
        this.context = context;
    }
}
