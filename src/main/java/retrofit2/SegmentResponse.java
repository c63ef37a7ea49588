/*
 * Gson-mapped wrapper for one segment of a batch response, holding a result code under the JSON
 * key "code" and a body under "body".
 */
package retrofit2;

import com.google.gson.annotations.SerializedName;

/**
 * Response of a segment
 *
 */

public final class SegmentResponse<T>{
    public static final String CODE = "code";
    public static final String BODY = "body";

    @SerializedName(CODE)
    private int code;

    @SerializedName(BODY)
    private T body;

    public SegmentResponse() {
    }

    public SegmentResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    /**
     * Wraps a body with code 0.
     */
    public static <T> SegmentResponse<T> create(T body){
        return new SegmentResponse<T>(0, body);
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

}
