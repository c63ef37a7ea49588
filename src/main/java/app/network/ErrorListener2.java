package app.network;

/**
 * Told when a request ends in an error.
 */
public interface ErrorListener2 {

    void onError(Exception exception);
}
