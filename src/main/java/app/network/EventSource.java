package app.network;

/** Where a web core event came from; dispatchEvent sends none. */
public class EventSource {
}
