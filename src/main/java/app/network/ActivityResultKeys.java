/*
 * Shared string constants naming an activity-result action and the keys for its request code,
 * result code and result URI.
 */
package app.network;

public interface ActivityResultKeys {

    public static final String ACTION_ON_ACTIVITY_RESULT_FILTER = "windmill.ACTION_ON_ACTIVITY_RESULT_FILTER";

    public static final String ACTION_REQUEST_CODE   = "windmill.ACTION_request_code";
    public static final String ACTION_RESULT_CODE   = "windmill.ACTION_result_code";
    public static final String ACTION_RESULT_URI   = "windmill.ACTION_result_uri";

}
