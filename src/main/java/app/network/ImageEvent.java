package app.network;

/**
 * What an image request reports to its listeners: whether it succeeded, for which url.
 */
public class ImageEvent {

    public boolean success;
    public String url;

    public ImageEvent(String url, boolean success) {
        this.url = url;
        this.success = success;
    }

    public String getUrl() {
        return url;
    }
}
