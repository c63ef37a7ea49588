/*
 * Three status callbacks, each given a code, a description and a version string;
 * PayStatusDispatcher calls them.
 */
package app.network;

public interface PayStatusListener {

    void onStatusZero(String statusCode, String statusDesc, String version);

    void onStatusOne(String statusCode, String statusDesc, String version);

    void onStatusTwo(String statusCode, String statusDesc, String version);
}
