package com.baidu.lbs.waimai.hotfix;

import android.content.Context;

import com.tencent.tinker.lib.reporter.LoadReporter;

/**
 * The app's load reporter for the hot-patch engine.
 */
public class WaimaiLoadReporter extends LoadReporter {
    public WaimaiLoadReporter(Context context) {
        super(context);
    }
}
