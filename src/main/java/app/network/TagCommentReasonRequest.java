/*
 * Posts an order id to the go-comment endpoint and parses the reply as a TagCommentReasonModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.TagCommentReasonModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class TagCommentReasonRequest extends JsonHttpTask<TagCommentReasonModel> {

    public TagCommentReasonRequest(HttpCallBack callback, Context context, String orderId) {
        super(callback, context, ApiEndpoints.goCommentUrl);

        addFormParams("order_id", orderId);
    }
}
