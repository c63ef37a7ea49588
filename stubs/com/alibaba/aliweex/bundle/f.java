package com.alibaba.aliweex.bundle;

import android.app.Activity;

/** Stand-in for the AliWeex library's page holder (not served): a gives the page's activity. */
public class f {
    private final Activity activity;

    public f(Activity activity) {
        this.activity = activity;
    }

    public Activity a() {
        return activity;
    }
}
