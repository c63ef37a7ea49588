/*
 * Exposes a list of ReceiptItemModel entries as the data set of a DataSetJSONModel by reading it
 * from a nested Result.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class ReceiptListModel extends DataSetJSONModel<ReceiptItemModel> {
    public Result result;

    public ReceiptListModel() {
        InstantFixClassMap.get(624, 4445);
    }

    @Override
    public ArrayList<ReceiptItemModel> getDataSet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(624, 4446);
        // Returns null rather than an empty list when result is missing, and the very list object
        // when present, so callers must null-check it and any edits to it change this model.
        return incrementalChange != null ? (ArrayList) incrementalChange._access$dispatch(4446, this) : this.result != null ? this.result.invoice_data : null;
    }

    public class Result {
        public ArrayList<ReceiptItemModel> invoice_data;

        private Result() {
            InstantFixClassMap.get(623, 4444);
        }
    }
}
