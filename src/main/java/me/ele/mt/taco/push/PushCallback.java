/*
 * Callbacks a PushChannel uses to hand its owner raw and decoded messages, client ids,
 * registration and token-resend requests.
 */
package me.ele.mt.taco.push;

import android.content.Context;

public interface PushCallback {
    void onRawMessage(Context context, Object message);

    void register(PushChannel pushChannel);

    void onMessage(PushChannel channel, Object message);

    void onQueuedMessage(PushChannel channel, Object message);

    void onClientId(PushChannel channel, String clientId);

    void resendClientId();
}
