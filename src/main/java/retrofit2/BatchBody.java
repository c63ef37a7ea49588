/*
 * Gson payload for one batch request. requests maps each @Segment value to its SegmentRequest. The
 * LinkedHashMap keeps the JSON keys in the order the segments were added.
 */
package retrofit2;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class BatchBody {
    @SerializedName("requests")
    private LinkedHashMap<String, SegmentRequest> requests;
    /**
     * Serialized as 15000 unless changed, and nothing in this class changes it.
     */
    @SerializedName("timeout")
    private int timeout = 15000;

    /**
     * Package-private, so only classes in retrofit2, such as BatchHandler, fill the map.
     */
    void setRequests(LinkedHashMap<String, SegmentRequest> requests) {
        this.requests = requests;
    }

    /**
     * One rendered call inside a batch. It holds the HTTP method, the URL without scheme and host,
     * and the body text. The ex_r, ex_d and ex_dc fields are left null unless set, for example by
     * a SegmentProcessListener.
     */
    public static class SegmentRequest {
        @SerializedName("method")
        private String method;
        @SerializedName("url")
        private String url;
        @SerializedName("body")
        private String body;
        @SerializedName("ex_r")
        private String exr;
        @SerializedName("ex_d")
        private String exd;
        @SerializedName("ex_dc")
        private String exdc;

        public SegmentRequest() {
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getBody() {
            return this.body;
        }

        public String getMethod() {
            return this.method;
        }

        public String getUrl() {
            return this.url;
        }

        public void setExd(String exd) {
            this.exd = exd;
        }

        public void setExdc(String exdc) {
            this.exdc = exdc;
        }

        public void setExr(String exr) {
            this.exr = exr;
        }
    }
}
