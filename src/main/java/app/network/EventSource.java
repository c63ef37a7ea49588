package app.network;

/** Where a web core event came from: the page URL, when a page sent it. */
public class EventSource {
    public final String url;

    public EventSource(String url) {
        this.url = url;
    }
}
