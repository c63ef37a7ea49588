package com.baidu.lbs.waimai.hotfix;

import android.content.Context;

import com.tencent.tinker.lib.reporter.PatchReporter;

/**
 * The app's patch reporter for the hot-patch engine.
 */
public class WaimaiPatchReporter extends PatchReporter {
    public WaimaiPatchReporter(Context context) {
        super(context);
    }
}
