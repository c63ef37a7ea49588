/*
 * Pairs a receipt title with an identity number, which the constructor sets together and two
 * getters read back; each getter defers to an IncrementalChange when InstantFixClassMap provides
 * one.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ReceiptContent {
    public String identityNum;
    public String receiptTitle;

    /**
     * The title comes first, then the identity number, the reverse of the field declaration order;
     * passing them swapped stores each value in the other field.
     */
    public ReceiptContent(String receiptTitle, String identityNum) {
        InstantFixClassMap.get(621, 4432);
        this.receiptTitle = receiptTitle;
        this.identityNum = identityNum;
    }

    public String getReceiptTitle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(621, 4433);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4433, this) : this.receiptTitle;
    }

    public String getIdentityNum() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(621, 4434);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4434, this) : this.identityNum;
    }
}
