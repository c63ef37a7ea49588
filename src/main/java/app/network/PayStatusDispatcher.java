/*
 * Forwards a status code, description and version to the matching PayStatusListener method, with
 * one static method per status.
 */
package app.network;

public class PayStatusDispatcher {

    /**
     * Status values as strings; the dispatch methods take no status argument, so the caller picks
     * which one to call.
     */
    public static final String STATUS_ZERO = "0";
    public static final String STATUS_ONE = "1";
    public static final String STATUS_TWO = "2";

    /**
     * A null listener turns each dispatch into a no-op rather than an exception.
     */
    public static void dispatchStatusZero(PayStatusListener listener, String statusCodeZero, String statusDescZero, String version) {
        if (listener != null) {
            listener.onStatusZero(statusCodeZero, statusDescZero, version);
        }
    }

    public static void dispatchStatusOne(PayStatusListener listener, String statusCodeOne, String statusDescOne, String version) {
        if (listener != null) {
            listener.onStatusOne(statusCodeOne, statusDescOne, version);
        }
    }

    public static void dispatchStatusTwo(PayStatusListener listener, String statusCodeTwo, String statusDescTwo, String version) {
        if (listener != null) {
            listener.onStatusTwo(statusCodeTwo, statusDescTwo, version);
        }
    }
}
