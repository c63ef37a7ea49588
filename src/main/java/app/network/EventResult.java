package app.network;

/** A listener's answer to a web core event. */
public class EventResult {
    public boolean success;
    public Object data;

    public EventResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }
}
