package app.network;

import android.os.Message;

/**
 * Receives the messages of a {@link SafeHandler}.
 */
public interface MessageListener {

    void handleMessage(Message msg);

    /** Whether the listener (e.g. a fragment that is still added) may get messages. */
    default boolean isValid() {
        return true;
    }
}
