package com.baidu.lbs.waimai.hotfix;

import android.content.Intent;

import com.tencent.tinker.lib.service.AbstractResultService;

/**
 * Receives the hot-patch engine's patch result; a patch takes effect at the next start, so
 * nothing is left to do here.
 */
public class WaimaiResultService extends AbstractResultService {
    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
