/*
 * Holds one ReceiptItemModel in the public result field and returns it through getResult.
 * getResult gives null until the field is set and defers to an IncrementalChange whenever
 * InstantFixClassMap supplies one.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ReceiptAddModel extends JSONModel {
    public ReceiptItemModel result;

    public ReceiptAddModel() {
        InstantFixClassMap.get(620, 4430);
    }

    public ReceiptItemModel getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(620, 4431);
        return incrementalChange != null ? (ReceiptItemModel) incrementalChange._access$dispatch(4431, this) : this.result;
    }
}
