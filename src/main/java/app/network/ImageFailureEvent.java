package app.network;

/**
 * The failure event under the name that some listeners take; the loader reports FailResult, the
 * last of these names, so that every failure listener accepts it.
 */
public class ImageFailureEvent extends ImageFailEvent {

    public ImageFailureEvent(String url, int resultCode) {
        super(url, resultCode);
    }
}
