/*
 * Sends the session user's eleuss and eleuid, a message type, and a comma-joined list of message
 * ids to the message-delete endpoint.
 */
package app.network;

import android.content.Context;

import java.util.List;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class MessageBatchRequest extends JsonHttpTask<JSONModel> {
    public MessageBatchRequest(HttpCallBack callback, Context context, String type, List<String> msgIds) {
        super(callback, context, AppConstants.ApiEndpoints.deleteMessageIdUrl);
        addFormParams("eleuss", UserSession.getEleUss());
        addFormParams("eleuid", UserSession.getUserId());
        addFormParams("type_id", type);
        StringBuilder stringBuilder = new StringBuilder();
        // A null list is treated like an empty one and produces an empty msg_ids value.
        if (msgIds != null) {
            for (String item : msgIds) {
                stringBuilder.append(item).append(",");
            }
        }
        // Drops the trailing comma: for ids a and b the builder holds "a,b," and becomes "a,b".
        if (stringBuilder.toString().endsWith(",")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        addFormParams("msg_ids", stringBuilder.toString());
    }
}
