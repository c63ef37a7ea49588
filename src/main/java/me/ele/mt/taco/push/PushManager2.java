/*
 * Connects one PushChannel to the app by attaching itself as that channel's callback. Channel
 * messages arrive as a JSON string, bytes or a JSONObject, and each is turned into an id, a topic
 * and a Base64-decoded payload. Raw messages are sent as a broadcast to the app's own package, and
 * other messages go to deliverMessage. Token changes go to onToken and onClientIdChanged, and like
 * deliverMessage these do nothing in this class. Static paused, enabled and ready flags are shared
 * by every instance and control attaching, starting, stopping and register.
 */
package me.ele.mt.taco.push;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import app.network.Analytics;
import app.network.LogHelper;

import java.util.HashMap;

import me.ele.foundation.Application;

import org.json.JSONObject;

public class PushManager2 implements PushCallback {
    private static final String TAG = "PushManager";
    /**
     * These flags are process-wide: paused blocks attach, start and stop, and isActive needs both
     * enabled and ready.
     */
    public static boolean paused = false;
    public static boolean ready = false;
    public static boolean enabled = false;
    private final Context context;
    private PushChannel channel;

    public static void setPaused(boolean paused) {
        PushManager2.paused = paused;
    }

    public static void setEnabled(boolean enabled) {
        PushManager2.enabled = enabled;
    }

    public static boolean isActive() {
        return enabled && ready;
    }

    public static void setReady(boolean ready) {
        PushManager2.ready = ready;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void initialize() {

    }

    public PushManager2(@NonNull Context context, PushChannel channel) {
        this.context = context;
        setChannel(channel);
    }

    public void setChannel(PushChannel channel) {
        this.channel = channel;
        // While paused, the channel is stored but not attached, so it has no listener and keeps
        // any dispatched messages queued.
        if (!isPaused()) {
            channel.attach(context, this);
        }
    }

    public void setToken(String token) {
        channel.setToken(Application.getApplicationContext(), token);
    }

    public boolean isChannelAvailable() {
        return channel.isAvailable();
    }

    public int getChannelPriority() {
        return channel.getPriority();
    }

    public void start() {
        if (!isPaused()) {
            channel.start(context);
        }
    }

    public void stop() {
        if (!isPaused()) {
            channel.stop(context);
        }
    }

    public static interface MessageListener {
        void onMessage(String id, String topic, byte[] payload);

        void onToken(String token);
    }

    public void deliverMessage(boolean isSticky, PushChannel channel, String messageId, String topic, byte[] payload) {
    }

    public void onToken(PushChannel channel, String token) {
    }

    public void onClientIdChanged(PushChannel channel, String token) {

    }

    @Override
    public void register(PushChannel pushChannel) {
        // A channel that registers while the manager is not paused but also not active, meaning
        // enabled and ready are not both true, is stopped at once.
        if (!isPaused() && !isActive()) {
            pushChannel.stop(context);
        }
    }

    @Override
    public void onRawMessage(Context context, Object msg) {
        try {
            JSONObject messageObject;
            if (msg instanceof String) {
                messageObject = new JSONObject((String) msg);
            } else if (msg instanceof byte[]) {
                // Bytes are turned into text with the platform default charset before parsing.
                messageObject = new JSONObject(new String((byte[]) msg));
            } else if (msg instanceof JSONObject) {
                messageObject = (JSONObject) msg;
            } else {
                LogHelper.info(TAG, "unknown msg type: " + msg.getClass());
                return;
            }

            // getString throws when a key is missing, so such a message ends up in the catch
            // below. The check after it rejects an empty id or payload.
            String id = messageObject.getString("id");
            String topic = messageObject.getString("topic");
            String payload = messageObject.getString("payload");

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(payload) || topic == null) {
                LogHelper.info(TAG, "illegal arguments, id: " + id + " topic: " + topic + " data: " + payload);
                return;
            }
            // Invalid Base64 throws IllegalArgumentException, which the catch below also logs.
            byte[] data = Base64.decode(payload, Base64.DEFAULT);
            // The channel name comes from the current channel field, not from the caller, and the
            // context used is the parameter, not the field.
            broadcastMessage(context, id, data, channel.getChannelName());

        } catch (Exception e) {
            LogHelper.logThrowable(TAG, "", e);
        }
    }

    /**
     * Sends an explicit broadcast: setPackage limits receivers to this app, and extra_uri is
     * always empty.
     */
    private void broadcastMessage(Context context, String id, byte[] data, String channelName) {
        Intent intent = new Intent();
        intent.setAction("me.ele.mt.taco.notification.click");
        intent.setPackage(context.getApplicationContext().getPackageName());
        intent.putExtra("notification_id", id);
        intent.putExtra("extra_uri", "");
        intent.putExtra("extra_data", data);
        intent.putExtra("extra_channel", channelName);

        context.sendBroadcast(intent);
    }

    @Override
    public final void onClientId(PushChannel channel, String appId) {
        // availability is taken from the current channel, not the reporting one
        if (this.channel.isAvailable() && !TextUtils.isEmpty(appId)) {
            onToken(channel, appId);
        }
    }

    @Override
    public final void resendClientId() {
        // Only the current channel's token is resent, and only when it is non-empty.
        if (!TextUtils.isEmpty(channel.getToken())) {
            onClientIdChanged(channel, channel.getToken());
        }
    }

    @Override
    public final void onMessage(PushChannel channel, Object msg) {
        // onMessage decodes with isQueued false and onQueuedMessage with true, and deliverMessage
        // receives that flag as isSticky.
        decodeMessage(false, channel, msg);
    }

    @Override
    public final void onQueuedMessage(PushChannel channel, Object msg) {
        decodeMessage(true, channel, msg);
    }

    private void decodeMessage(boolean isQueued, @NonNull PushChannel channel, @NonNull Object msg) {
        LogHelper.info(TAG, "channel: " + channel.getChannelName() + " content: " + msg);
        try {
            JSONObject messageObject;
            if (msg instanceof String) {
                messageObject = new JSONObject((String) msg);
            } else if (msg instanceof byte[]) {
                messageObject = new JSONObject(new String((byte[]) msg));
            } else if (msg instanceof JSONObject) {
                messageObject = (JSONObject) msg;
            } else {
                LogHelper.info(TAG, "unknown msg type: " + msg.getClass());
                return;
            }

            String id = messageObject.getString("id");
            String topic = messageObject.getString("topic");
            String payload = messageObject.getString("payload");

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(payload) || topic == null) {
                LogHelper.info(TAG, "illegal arguments, id: " + id + " topic: " + topic + " data: " + payload);
                return;
            }
            byte[] data = Base64.decode(payload, Base64.DEFAULT);

            deliverMessage(isQueued, channel, id, topic, data);
        } catch (Exception e) {
            // On any failure the error is logged and a decode-failure count is sent with the
            // channel name.
            LogHelper.logThrowable(TAG, "", e);
            HashMap<String, String> details = new HashMap<>();
            details.put("channel", channel.getChannelName());
            Analytics.countWithDetails("taco_sdk_message_decode_failed", null, details);
        }
    }

}
