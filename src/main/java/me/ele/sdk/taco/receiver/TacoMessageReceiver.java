/*
 * Carries push payloads from the socket layer into the app by broadcast and posts system
 * notifications for notification messages. The static senders wrap raw bytes in a broadcast to
 * this receiver with an op extra. onReceive then parses the bytes into one of three payload types,
 * chosen by the compat and notification flags, and forwards the fields to the TacoSocketClient
 * singleton. Notification envelopes may also post a notification whose tap broadcast carries the
 * extras that NotificationClickReceiver reads. The token-error op is passed on to the same client
 * as an error string.
 */
package me.ele.sdk.taco.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;

import app.network.FeatureFlags;
import app.network.ForegroundTracker;
import app.network.Logger;
import app.network.NotificationHelper;
import app.network.TacoLog;
import app.network.TacoSocketClient;

import me.ele.foundation.Application;

import payload.Payload;

public class TacoMessageReceiver extends BroadcastReceiver {
    /**
     * Message broadcasts and token-error broadcasts share this action; the EXTRA_OP value tells
     * them apart.
     */
    public static final String ACTION_MESSAGE = "me.ele.mt.taco.message";

    public static final String ACTION_NOTIFICATION_CLICK = "me.ele.mt.taco.notification.click";

    public static final String ERROR_TOKEN_ERROR = "error_token_error";

    public static final String EXTRA_OP = "extra_op";
    public static final String EXTRA_OP_MESSAGE = "extra_op_message";
    public static final String EXTRA_OP_TOKEN_ERROR = "extra_op_token_error";

    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_URI = "extra_uri";
    public static final String EXTRA_CHANNEL = "extra_channel";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String EXTRA_IS_NOTIFICATION = "extra_is_notification";
    public static final String EXTRA_COMPAT = "extra_compat";

    private static final String TAG = "TacoMessageReceiver";
    /**
     * Used as the PendingIntent request code and incremented for each notification. Because every
     * notification gets its own code, FLAG_UPDATE_CURRENT does not overwrite an earlier
     * notification's extras.
     */
    private static int notificationSeed = 662442;
    private Logger logger = TacoLog.getNamedLogger(TAG);

    /**
     * Holds the application icon looked up from package info; it is stored on this receiver
     * instance after the first lookup.
     */
    private int cachedIconRes = 0;

    public static void sendMessage(boolean isNotification, byte[] envelope) {
        sendMessageWithCompat(isNotification, envelope, false);
    }

    public static void sendMessageWithCompat(boolean isNotification, byte[] envelope, boolean compat) {
        // An explicit component intent, so the broadcast is delivered only to this receiver class.
        Intent i = new Intent(Application.getApplicationContext(), TacoMessageReceiver.class);
        i.setAction(ACTION_MESSAGE);
        i.putExtra(EXTRA_OP, EXTRA_OP_MESSAGE);
        i.putExtra(EXTRA_DATA, envelope);
        i.putExtra(EXTRA_IS_NOTIFICATION, isNotification);
        i.putExtra(EXTRA_COMPAT, compat);
        Application.getApplicationContext().sendBroadcast(i);
    }

    public static void sendTokenError() {
        // Unlike the message sender, this intent names only the action and no component.
        Intent i = new Intent(ACTION_MESSAGE);
        i.putExtra(EXTRA_OP, EXTRA_OP_TOKEN_ERROR);
        Application.getApplicationContext().sendBroadcast(i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String op = intent.getStringExtra(EXTRA_OP);
        logger.debug("onReceive, op: " + op);
        // Broadcasts without an op are ignored, and the switch also ignores unknown op values.
        if (op != null) {
            switch (op) {
                case EXTRA_OP_MESSAGE:
                    try {

                        boolean isNotification = intent.getBooleanExtra(EXTRA_IS_NOTIFICATION, false);
                        boolean compat = intent.getBooleanExtra(EXTRA_COMPAT, false);
                        logger.debug("onReceiveMessage, notification: " + isNotification + ", compat: " + compat);

                        // Compat is checked first, so a compat message is parsed as a TextPayload
                        // even if isNotification is true. It is forwarded as a non-notification
                        // with no channel and no extra info.
                        if (compat) {
                            Payload.TextPayload textPayload = Payload.TextPayload.parseFrom(intent.getByteArrayExtra(EXTRA_DATA));
                            forwardToClient(false,
                                    textPayload.getMessageId(),
                                    null,
                                    textPayload.getData().toByteArray(),
                                    null);
                            logger.debug("onReceiveMessage, raw msg id: " + textPayload.getMessageId());

                        } else if (!isNotification) {
                            // For plain messages, the spec's text is passed on as the message id.
                            Payload.PayloadSpec spec = Payload.PayloadSpec.fromBytes(intent.getByteArrayExtra(EXTRA_DATA));

                            forwardToClient(false,
                                    spec.getText(),
                                    spec.getMessage(),
                                    spec.getToken().toByteArray(),
                                    spec.getShardingKeyValue());


                            logger.debug("onReceiveMessage, msg id: " + spec.getText());
                        } else {
                            Payload.Envelope envelope = Payload.Envelope.parseFromByteArray(intent.getByteArrayExtra(EXTRA_DATA));
                            // With the flag off, no notification is posted, but the envelope is
                            // still forwarded below.
                            if (FeatureFlags.isEnabled()) {
                                // Worked through: display type 1 in the foreground is shown; any
                                // display type in the background is shown; any other display type
                                // in the foreground is not shown.
                                if (envelope.getShardingKey().getDisplayType() == 1 && !ForegroundTracker.getInstance().isBackground()) {
                                    showNotification(context, envelope);
                                } else if(ForegroundTracker.getInstance().isBackground()){
                                    showNotification(context, envelope);
                                }
                            }

                            logger.debug("onReceiveMessage, notification id: " + envelope.getText() + ", topic: " + envelope.getRoute());
                            // Forwarded whether or not a notification was shown.
                            forwardToClient(true,
                                    envelope.getText(),
                                    envelope.getRoute(),
                                    envelope.getBodyBytes().toByteArray(),
                                    envelope.getBody());
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // On a parse failure only the stack trace is logged and nothing is
                        // forwarded.
                        logger.debug(Log.getStackTraceString(e));
                    }

                    break;
                case EXTRA_OP_TOKEN_ERROR:
                    logger.debug("receive token error");
                    TacoSocketClient.getInstance().dispatchError(ERROR_TOKEN_ERROR);
                    break;
            }


        }
    }

    private void showNotification(Context context, Payload.Envelope envelope) {
        try {
            // The icon is resolved in order: the helper's configured icon, then the cached value,
            // then the app icon from package info. Zero means none was found at that step.
            int iconRes =  NotificationHelper.getIconRes();
            if (iconRes == 0) {
                iconRes = cachedIconRes;
            }

            if (iconRes == 0) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                iconRes = packageInfo.applicationInfo.icon;
                cachedIconRes = iconRes;
            }

            // If every source gave zero, no notification is posted.
            if (iconRes != 0) {
                String uri = null;
                // A URI is set only when the sharding key is present and its action type is 2.
                // Otherwise it stays null, and a tap opens the launch activity.
                if (envelope.getShardingKeyValue()
                        && 2 == envelope.getShardingKey().getActionType()) {
                    uri = envelope.getShardingKey().getActionUri();
                }

                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent = new Intent();
                intent.setAction(ACTION_NOTIFICATION_CLICK);
                // Setting the package limits the click broadcast to this app's receivers.
                intent.setPackage(context.getApplicationContext().getPackageName());
                intent.putExtra(EXTRA_NOTIFICATION_ID, envelope.getText());
                intent.putExtra(EXTRA_URI, uri);
                intent.putExtra(EXTRA_DATA, envelope.getBodyBytes().toByteArray());
                intent.putExtra(EXTRA_CHANNEL, "taco");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationSeed++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Support 25 has no channel constructor: notifyWithChannel sets the "taco" channel.
                NotificationCompat.Builder builder = new NotificationCompat
                        .Builder(context)
                        .setSmallIcon(iconRes)
                        .setTicker(envelope.getToken())
                        .setContentTitle(envelope.getMessage())
                        .setContentText(envelope.getToken())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                // The notification id is the current time cast to int, which keeps the low 32
                // bits. Two notifications posted in the same millisecond therefore share an id,
                // and the second replaces the first.
                NotificationChannelFixer.notifyWithChannel(manager, (int)System.currentTimeMillis(), builder.build());
                logger.debug("send notify ");
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            logger.debug(Log.getStackTraceString(e));
        }
    }


    /**
     * All three message paths reach the socket client through this single call.
     */
    private void forwardToClient(boolean isNotification, String messageId, String channel, byte[] data, Payload.ExtraInfo extra) {
        TacoSocketClient.getInstance().dispatchMessage(isNotification, messageId, channel, data, extra);
    }
}
