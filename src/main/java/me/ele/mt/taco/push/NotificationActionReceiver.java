/*
 * Broadcast receiver for the ACTION_SEND_MESSAGE action. It ignores null intents and intents
 * without extras; for that action it then checks for the id and provider extras and reads the
 * message string.
 */
package me.ele.mt.taco.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationActionReceiver extends BroadcastReceiver {
    public static final String ACTION_SEND_MESSAGE = "NotificationActionReceiver.ACTION_SEND_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * These extra keys are package-private, unlike the public action and message key.
     */
    static final String EXTRA_ID = "id";
    static final String EXTRA_PROVIDER = "provider";
    static final String EXTRA_TASK_PROCESS_ID = "task_process_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        if (intent.getAction().equals(ACTION_SEND_MESSAGE)) {
            if (intent.hasExtra(EXTRA_ID) && intent.hasExtra(EXTRA_PROVIDER)) {
            }

            String message = intent.getStringExtra(EXTRA_MESSAGE);

        }
    }
}
