package app.network;

import android.os.Message;

/**
 * Receives the messages of a {@link SafeHandler}.
 */
public interface MessageListener {

    void handleMessage(Message msg);
}
