package app.network;

import java.util.List;
import java.util.Map;

/**
 * The answer of the network SDK to a RawRequest: the status code (0 or below when the request
 * failed before an answer), the body bytes and the response headers.
 */
public class RawResponse {

    private final int statusCode;
    private final byte[] bytedata;
    private final Map<String, List<String>> connHeadFields;

    public RawResponse(int statusCode, byte[] bytedata, Map<String, List<String>> connHeadFields) {
        this.statusCode = statusCode;
        this.bytedata = bytedata;
        this.connHeadFields = connHeadFields;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public Map<String, List<String>> getConnHeadFields() {
        return connHeadFields;
    }
}
