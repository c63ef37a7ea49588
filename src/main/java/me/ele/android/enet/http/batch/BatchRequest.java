/*
 * Gson payload for a batch call: an insertion-ordered map of items plus a timeout. Each item holds
 * a method, a URL, a string body and three ex_ fields that have only setters here.
 */
package me.ele.android.enet.http.batch;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class BatchRequest {

    /**
     * Gson writes the entries in the map's iteration order, so the items keep the order in which
     * BatchBuilder added them.
     */
    @SerializedName("requests")
    private LinkedHashMap<String, BatchRequestItem> requests;

    /**
     * 15 * 1000 = 15000; there is no setter, so every batch carries this value.
     */
    @SerializedName("timeout")
    private int timeout = 15 * 1000;

    /**
     * Package-private, so only code in this package fills in the items.
     */
    void setRequests(LinkedHashMap<String, BatchRequestItem> requests) {
        this.requests = requests;
    }

    public static class BatchRequestItem {
        @SerializedName("method")
        private String method;

        @SerializedName("url")
        private String url;

        @SerializedName("body")
        private String body;

        @SerializedName("ex_r")
        private String exR;

        @SerializedName("ex_dc")
        private String exDc;

        @SerializedName("ex_d")
        private String exD;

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
            return body;
        }

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }

        public void setExD(String exD) {
            this.exD = exD;
        }


        public void setExDc(String exDc) {
            this.exDc = exDc;
        }

        public void setExR(String exR) {
            this.exR = exR;
        }
    }

}
