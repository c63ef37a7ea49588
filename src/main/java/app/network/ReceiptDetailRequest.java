/*
 * Fetches one invoice entry by its id from `RECEIPT_DETAIL` and parses the response as a
 * `ReceiptModel`.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.ReceiptModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ReceiptDetailRequest extends JsonHttpTask<ReceiptModel> {
    public ReceiptDetailRequest(Context context, HttpCallBack callBack,String receiptId) {
        super(callBack,context, AppConstants.ApiEndpoints.RECEIPT_DETAIL);
        addFormParams("id",receiptId);
    }
}
