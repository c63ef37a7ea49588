/*
 * Callback that receives an exception; ReceiveClient calls it when reading stops.
 */
package app.network;

public interface ErrorListener {
    void onError(Exception e);
}
