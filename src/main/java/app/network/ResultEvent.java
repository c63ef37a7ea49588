package app.network;

/**
 * An event of a request stage as the pipeline's statistics listeners see it.
 */
public class ResultEvent extends ImageEvent {

    public ResultEvent(String url, boolean success) {
        super(url, success);
    }
}
