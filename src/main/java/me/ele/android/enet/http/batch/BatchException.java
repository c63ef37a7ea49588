/*
 * Unchecked error that CallTask throws when a batch response lacks required segment data.
 */
package me.ele.android.enet.http.batch;

public class BatchException extends RuntimeException {

    public BatchException(String detailMessage) {
        super(detailMessage);
    }

}
