package app.network;

/**
 * A welfare entry as the welfare list shows it: its type, text and the links it opens.
 */
public interface UrlResult {

    String getType();

    String getMsg();

    String getUrl();

    String getSelectedUrl();
}
