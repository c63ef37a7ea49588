package com.tencent.tinker.lib.service;

import android.app.IntentService;

/**
 * Stand-in for the hot-patch engine's result service (Tinker), which no registry serves.
 */
public abstract class AbstractResultService extends IntentService {
    public AbstractResultService() {
        super("TinkerResultService");
    }
}
