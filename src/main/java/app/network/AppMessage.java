package app.network;

/**
 * An app message that the Oppo push service hands to OPushMessageService: a() is its content.
 */
public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String a() {
        return content;
    }
}
