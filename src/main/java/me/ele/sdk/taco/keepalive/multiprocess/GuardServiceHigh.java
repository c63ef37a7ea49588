package me.ele.sdk.taco.keepalive.multiprocess;

import android.content.Intent;

/**
 * The second guard, run in the foreground at a higher priority; CancelNotificationService takes
 * its notification away again.
 */
public class GuardServiceHigh extends GuardService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CancelNotificationService.startCancelService(this);
        return super.onStartCommand(intent, flags, startId);
    }
}
