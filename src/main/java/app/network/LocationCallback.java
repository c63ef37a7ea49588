/*
 * Receives either a latitude/longitude pair or an integer failure code.
 */
package app.network;

public interface LocationCallback {

    void onSuccess(double lat, double lng);

    void onFail(int code);
}
