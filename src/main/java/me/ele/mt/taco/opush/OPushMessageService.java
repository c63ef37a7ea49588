/*
 * Extends the SDK's PushService to log what it receives and to pass the string carried by each
 * SptDataMessage to the shared OPushManager.
 */
package me.ele.mt.taco.opush;

import android.content.Context;
import android.content.Intent;

import com.coloros.mcssdk.PushService;

import app.network.AppMessage;
import app.network.LogHelper;
import app.network.SptDataMessage;

public class OPushMessageService extends PushService {

    private static final String TAG = "OPushMessageService";

    @Override
    public void a(Context context, AppMessage message) {
        super.a(context, message);
        LogHelper.info(TAG, "processMessage AppMessage: " + message.a());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelper.info(TAG, "onStartCommand ");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * super gets the application context rather than the one given; after the base handling, the
     * message string goes to dispatch with true.
     */
    @Override
    public void a(Context context, SptDataMessage message) {
        super.a(context.getApplicationContext(), message);
        String msg = message.b();
        LogHelper.info(TAG, "processMessage SptDataMessage: " + msg);
        OPushManager.flushPending().dispatch(true, msg);
    }
}
