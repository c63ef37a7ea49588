/*
 * Loads the user's invoice list through `DataSetListRequest`, yielding `ReceiptItemModel` entries
 * inside a `ReceiptListModel`.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.ReceiptItemModel;
import me.ele.star.order.model.ReceiptListModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ReceiptListRequest extends DataSetListRequest<ReceiptListModel, ReceiptItemModel> {

    public ReceiptListRequest(Context context, HttpCallBack callBack) {

        // No form parameters are added here. The request carries only what the base class
        // supplies.
        super(context, callBack, AppConstants.ApiEndpoints.RECEIPT_LIST, "", 0);
    }
}
