/*
 * Handles a tap on a notification posted by TacoMessageReceiver. It reads the message id, action
 * URI, channel and payload extras that the receiver put in the intent, sends the id back through
 * the socket client, and then opens a screen. onNotificationClick is a hook that a subclass can
 * override; when it returns true, the built-in navigation is skipped. That navigation tries the
 * URI as an intent URI, then as a plain view URI, and otherwise opens the app's launch activity.
 */
package me.ele.sdk.taco.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.network.TacoLog;
import app.network.TacoSocketClient;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TacoLog.getNamedLogger("NotificationClickReceiver").debug(" onReceive "  + intent);
        String id = intent.getStringExtra(TacoMessageReceiver.EXTRA_NOTIFICATION_ID);
        String uri = intent.getStringExtra(TacoMessageReceiver.EXTRA_URI);
        String channel = intent.getStringExtra(TacoMessageReceiver.EXTRA_CHANNEL);
        byte[] data = intent.getByteArrayExtra(TacoMessageReceiver.EXTRA_DATA);
        // A null or empty id sends nothing.
        if (!TextUtils.isEmpty(id)) {
            TacoSocketClient.getInstance().sendRaw(id);
        }

        if (!onNotificationClick(id, data, channel)) {
            // TacoMessageReceiver only sets a URI for action type 2, so other notifications land
            // here and open the launch activity.
            if (TextUtils.isEmpty(uri)) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            } else {
                try {
                    // With flags 0 the string is parsed in intent-URI syntax; a parse failure
                    // throws and falls through to the plain-URI attempt below.
                    Intent i = Intent.parseUri(uri, 0);
                    // NEW_TASK is required because the activity is started from a receiver
                    // context, not an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If the parsed intent has no data, an empty URI is set so that the started
                    // intent always carries one.
                    if (i.getData() == null) {
                        i.setData(Uri.parse(""));
                    }
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The second attempt treats the string as an ordinary URI for ACTION_VIEW; if
                    // that also throws, the app's launch activity is opened instead.
                    try {
                        Intent i = new Intent();
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(uri));
                        context.startActivity(i);
                    } catch (Exception ex) {
                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                    }
                }
            }
        }
    }

    /**
     * The default returns false, so the built-in navigation always runs unless a subclass
     * overrides this.
     */
    public boolean onNotificationClick(String messageId, byte[] data, String channel) {
        return false;
    }
}
