/*
 * Callbacks for each stage of the socket's life, plus delivery of raw server debug bytes.
 */
package app.network;

public interface SocketLifeListener {
    void onCreate();

    void onConnecting();

    void onAuthSuccess();

    void onDisconnect();

    void onDestroy();

    void onServDebug(byte[] data, int type);
}
