/*
 * Hook that BatchBuilder calls with each finished item of a request that uses the cache.
 */
package me.ele.android.enet.http.batch;

public interface BatchItemCallback {

    void onItemReady(BatchRequest.BatchRequestItem batchRequestItem);

}
