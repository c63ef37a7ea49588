package com.alibaba.aliweex.bundle;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the AliWeex library's instance adapter (not served) of one page's activity. */
public class j {
    private final Context context;
    private final Activity activity;

    public j(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
