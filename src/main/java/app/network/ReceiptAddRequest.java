/*
 * Creates an invoice entry by posting its title to the `RECEIPT_ADD` endpoint, with the taxer id
 * when one is given. The response is parsed as a `ReceiptAddModel` for the callback.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.ReceiptAddModel;
import me.ele.star.order.model.ReceiptContent;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * @Description: 新建发票
 */

public class ReceiptAddRequest extends JsonHttpTask<ReceiptAddModel> {


    public ReceiptAddRequest(Context context, HttpCallBack callBack, ReceiptContent receiptContent) {
        super(callBack,context, AppConstants.ApiEndpoints.RECEIPT_ADD);
        addFormParams("name", receiptContent.getReceiptTitle());
        // Only a null identity number omits `taxer_id`. An empty string is still sent.
        if (receiptContent.getIdentityNum() != null) {
            addFormParams("taxer_id", receiptContent.getIdentityNum());
        }
    }
}
