package app.network;

/** Hears the events a native map view sends to its page, as JSON text. */
public interface EventCallback {
    void onEvent(String eventJson);
}
