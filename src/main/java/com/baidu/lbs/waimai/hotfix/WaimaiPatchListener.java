package com.baidu.lbs.waimai.hotfix;

import android.content.Context;

import com.tencent.tinker.lib.reporter.PatchListener;

/**
 * The app's patch listener for the hot-patch engine.
 */
public class WaimaiPatchListener extends PatchListener {
    public WaimaiPatchListener(Context context) {
        super(context);
    }
}
