/*
 * Runs a single callback whenever the screen turns on or off. It does this by registering itself
 * against the application context. A flag stops the receiver from being registered twice.
 */
package me.ele.sdk.taco.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import me.ele.foundation.Application;

public class ScreenChange extends BroadcastReceiver {
    /**
     * Becomes true as soon as registration is attempted, even if registerReceiver then throws.
     */
    private boolean registered = false;
    private IntentFilter filter;
    private Runnable callback;

    public ScreenChange(Runnable callback) {
        filter = new IntentFilter();
        this.callback = callback;
        // Both actions run the same callback, and the callback is not told which one fired.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.run();
        }
    }

    public void register() {
        if (!registered) {
            registered = true;
            try {
                Application.getApplicationContext()
                    .registerReceiver(this, filter);
            } catch (Throwable ignored) {
            }
        }
    }

    public void unregister() {
        if (registered) {
            try {
                Application.getApplicationContext().unregisterReceiver(this);
            } catch (Exception ignored) {}
        }
        // Reset unconditionally, so register can run again after any unregister call.
        registered = false;
    }
}
