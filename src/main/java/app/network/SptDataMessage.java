package app.network;

/**
 * A pass-through data message that the Oppo push service hands to OPushMessageService: b() is its
 * body, the taco message as JSON.
 */
public class SptDataMessage {
    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String b() {
        return content;
    }
}
