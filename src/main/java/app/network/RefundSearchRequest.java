/*
 * Looks up refunds by refund number and order id. It reuses the paged list request with the refund
 * list and item models.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.RefundItemModel;
import me.ele.star.atme.model.RefundListModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RefundSearchRequest extends DataSetListRequest<RefundListModel,RefundItemModel> {
    public RefundSearchRequest(HttpCallBack callBack, Context ctx, String spRefundNo,String orderId) {
        // Page "0" and count 1 are fixed and go only to the parent. The form carries just the two
        // ids.
        super(ctx, callBack, AppConstants.refundDetailUrl,"0",1);
        addFormParams("sp_refund_no",spRefundNo);
        addFormParams("order_id",orderId);
    }
}
