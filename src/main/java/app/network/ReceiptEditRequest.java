/*
 * Updates an existing invoice entry. It posts the entry id and new title to `RECEIPT_EDIT`, plus
 * the taxer id when one is given, and parses the reply as a `ReceiptModel`.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.ReceiptContent;
import me.ele.star.order.model.ReceiptModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ReceiptEditRequest extends JsonHttpTask<ReceiptModel> {
    public ReceiptEditRequest(Context context, HttpCallBack callBack, String  id,ReceiptContent content) {
        super(callBack,context, AppConstants.ApiEndpoints.RECEIPT_EDIT);
        addFormParams("id",id);
        addFormParams("name",content.getReceiptTitle());
        // `taxer_id` is left out only when the identity number is null, as in `ReceiptAddRequest`.
        if (content.getIdentityNum() != null) {
            addFormParams("taxer_id", content.getIdentityNum());
        }
    }
}
