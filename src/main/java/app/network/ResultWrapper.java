/*
 * Holds a BridgePromise together with the status strings for bridge results, and normalizes any
 * result into a map.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

public class ResultWrapper {

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_TIMEOUT = "TIMEOUT";
    public static final String STATUS_NO_PERMISSION = "NO_PERMISSION";
    public static final String STATUS_NOT_SUPPORTED = "NOT_SUPPORTED";
    public static final String STATUS_USER_DENIED = "USER_DENIED";
    public static final String STATUS_USER_CANCELED = "USER_CANCELED";
    public static final String STATUS_NOT_IMPLEMENTED = "NOT_IMPLEMENTED";

    private BridgePromise promise;

    public ResultWrapper(BridgePromise promise) {
        this.promise = promise;
    }

    /**
     * A Map is returned as the same object; anything else, null included, is wrapped as {data:
     * result}, so "ok" becomes {data: "ok"}.
     */
    protected Map<String, Object> toMap(Object result) {
        if (result instanceof Map) {
            return (Map)result;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("data", result);
            return map;
        }
    }

    protected BridgePromise getPromise() {
        return promise;
    }

}
