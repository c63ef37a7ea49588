/*
 * Collects Request2 objects and builds one BatchRequest from them, with the items keyed by each
 * request's content type in insertion order. Each item gets the request's method and URL, plus a
 * body taken from a JsonBody through NetCore's Gson or from a TextBody as is. Items of requests
 * that use the cache are handed to the callback from SignInterceptor before the batch is returned.
 */
package me.ele.android.enet.http.batch;

import app.network.JsonBody;
import app.network.SignInterceptor;
import app.network.TextBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.ele.android.enet.NetCore;
import me.ele.android.enet.Request2;

public class BatchBuilder {

    /**
     * build reads this list but never clears it, so a second build includes every request again.
     */
    private List<Request2> requests = new ArrayList<>();

    public BatchBuilder add(Request2 request) {
        requests.add(request);
        return this;
    }


    /**
     * Compares content for exact equality with each request's content type; an empty builder gives
     * false.
     */
    public boolean containsKey(String content) {
        int size = requests.size();
        for (int i = 0; i < size; i++) {
            if (requests.get(i).getContentType().equals(content)) {
                return true;
            }
        }
        return false;
    }

    public BatchRequest build() {
        return buildBatch();
    }

    public String getContentType() {
        // 对于Batch请求，需要添加Content-Type: application/json; charset=UTF-8
        return "application/json; charset=UTF-8";
    }

    private BatchRequest buildBatch() {
        BatchRequest batch = new BatchRequest();
        LinkedHashMap<String, BatchRequest.BatchRequestItem> orderedMap = new LinkedHashMap<>();

        BatchItemCallback callback = SignInterceptor.getInstance();
        for (int i = 0, size = requests.size(); i < size; i++) {
            Request2 request = requests.get(i);

            BatchRequest.BatchRequestItem batchRequestItem = new BatchRequest.BatchRequestItem();
            batchRequestItem.setMethod(request.getMethod());
            batchRequestItem.setUrl(request.getUrl());
            if (request.getBody() instanceof JsonBody) {
                JsonBody body = (JsonBody) request.getBody();
                String valueString = NetCore.getInstance().getGson().toJson(body.getValue());
                batchRequestItem.setBody(valueString);
            } else if (request.getBody() instanceof TextBody) {
                TextBody body = (TextBody) request.getBody();
                String valueString = body.getValue();
                batchRequestItem.setBody(valueString);
            }

            // A repeated content type replaces the earlier item, and the key keeps its first
            // position in the map.
            orderedMap.put(request.getContentType(), batchRequestItem);
            if (request.isUseCache() && callback != null) {
                callback.onItemReady(batchRequestItem);
            }
        }
        batch.setRequests(orderedMap);

        return batch;
    }

}
