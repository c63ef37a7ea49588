package com.tencent.tinker.lib.reporter;

import android.content.Context;

/**
 * Stand-in for the hot-patch engine's patch listener (Tinker), which no registry serves.
 */
public class PatchListener {
    protected final Context context;

    public PatchListener(Context context) {
        this.context = context;
    }
}
