/*
 * Base for a push transport that passes received messages and client id changes to the callback
 * set by attach. Subclasses supply start, stop, the token and their identity. Bodies given to
 * dispatch wait in a queue until a listener is present, so messages that arrive before attach are
 * kept, not dropped.
 */
package me.ele.mt.taco.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.network.Analytics;
import app.network.TacoLog;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class PushChannel {
    /**
     * A concurrent queue of (flag, body) pairs, so offer and poll need no extra lock.
     */
    private Queue<Pair<Boolean, Object>> pendingMessages = new LinkedBlockingDeque<>();
    private PushCallback listener;

    private String clientId;

    public abstract void start(Context context);

    public abstract void setToken(Context context,String token);

    public abstract String getToken();

    public abstract void stop(Context context);

    public abstract String getChannelName();

    public abstract int getPriority();

    public abstract String getVersion();

    public void attach(Context context, PushManager2 listener) {
        this.listener = listener;
        // Attach resets the client id to empty, so the next non-empty setClientId counts as a
        // change. Queued messages are not flushed here; they wait for the next dispatch.
        clientId = "";
    }

    public final void dispatch(boolean queued, Object body) {
        if (body != null) {
            pendingMessages.offer(Pair.create(queued, body));
            flushPending();
        }
    }

    private void flushPending() {
        if (listener == null) {
            return;
        }
        Pair<Boolean, Object> pair;
        while ((pair = pendingMessages.poll()) != null) {
            // A true flag goes to onMessage and a false one to onQueuedMessage.
            if (pair.first) {
                listener.onMessage(this, pair.second);
            } else {
                listener.onQueuedMessage(this, pair.second);
            }
        }
    }

    public void forwardRawMessage(Context context, Object message) {
        if (listener != null) {
            listener.onRawMessage(context, message);
        }
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        // The comparison needs the old value, so the analytics count must come before the
        // assignment. TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(this.clientId, clientId)) {
            HashMap<String, Object> details = new HashMap<>();
            details.put("channel", getChannelName());
            Analytics.countWithDetails("taco_sdk_channel_token_updated", details, null);
        }

        TacoLog.getNamedLogger(getClass().getCanonicalName()).log("ClientId " + clientId);
        this.clientId = clientId;
        // Empty or null ids are stored but not passed on.
        if (!TextUtils.isEmpty(clientId) && listener != null) {
            listener.onClientId(this, clientId);
        }
    }

    public void resendClientId() {
        if (listener != null) {
            listener.resendClientId();
        }
    }

    public void register() {
        if (listener != null) {
            listener.register(this);
        }
    }

    public boolean isAvailable() {
        return true;
    }
}
