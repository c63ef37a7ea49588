/*
 * Builds the refund list request, passing page and count to the parent and also adding both as the
 * form parameters "count" and "page".
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.RefundItemModel;
import me.ele.star.atme.model.RefundListModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RefundListRequest extends DataSetListRequest<RefundListModel,RefundItemModel> {
    public RefundListRequest(Context ctx, HttpCallBack callBack, String page, int count) {
        super(ctx, callBack, AppConstants.refundListUrl,page,count);
        addFormParams("count",String.valueOf(count));
        addFormParams("page",page);

    }
}
