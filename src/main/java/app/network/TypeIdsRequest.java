/*
 * Sends the session user's eleuss and eleuid and a comma-joined list of message type ids to the
 * type-delete endpoint.
 */
package app.network;

import android.content.Context;

import java.util.List;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class TypeIdsRequest extends JsonHttpTask<JSONModel> {
    public TypeIdsRequest(HttpCallBack callback, Context context, List<String> types) {
        super(callback, context, AppConstants.ApiEndpoints.deleteMessageTypeUrl);
        addFormParams("eleuss", UserSession.getEleUss());
        addFormParams("eleuid", UserSession.getUserId());
        StringBuilder stringBuilder = new StringBuilder();
        // A null list sends an empty type_ids value, the same as an empty list.
        if (types != null) {
            for (String type : types) {
                stringBuilder.append(type).append(",");
            }
        }
        // Strips the trailing comma, so ["1", "2"] becomes "1,2" rather than "1,2,".
        if (stringBuilder.toString().endsWith(",")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        addFormParams("type_ids", stringBuilder.toString());
    }
}
