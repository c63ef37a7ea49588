package app.network;

import java.util.Map;

/**
 * A notification that the vivo push service hands to its receiver when the user taps it: its
 * message id and the custom parameters the sender put in it.
 */
public class NotificationMessage {
    private final long msgId;
    private final Map<String, String> params;

    public NotificationMessage(long msgId, Map<String, String> params) {
        this.msgId = msgId;
        this.params = params;
    }

    public long getMsgId() {
        return msgId;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
