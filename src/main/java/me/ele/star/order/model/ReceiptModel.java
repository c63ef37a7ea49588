/*
 * Same shape as ReceiptAddModel: a JSONModel carrying one ReceiptItemModel in result, read by
 * getResult, which yields null until the field is set and defers to an IncrementalChange when
 * InstantFixClassMap supplies one.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ReceiptModel extends JSONModel {
    public ReceiptItemModel result;

    public ReceiptModel() {
        InstantFixClassMap.get(625, 4448);
    }

    public ReceiptItemModel getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(625, 4449);
        return incrementalChange != null ? (ReceiptItemModel) incrementalChange._access$dispatch(4449, this) : this.result;
    }
}
