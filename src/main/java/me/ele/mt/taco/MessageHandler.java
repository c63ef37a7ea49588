/*
 * Callback that receives a message's raw bytes with its non-null token and trace id.
 */
package me.ele.mt.taco;

import android.support.annotation.NonNull;

public interface MessageHandler {
    void handleMessage(@NonNull String token, @NonNull byte[] message, @NonNull String traceId);
}
