/*
 * A JSON request to the bind-user endpoint whose response is parsed into a plain JSONModel, adding
 * nothing to its base task.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class JsonModelRequest extends JsonHttpTask<JSONModel> {
    public JsonModelRequest(HttpCallBack callback, Context context) {
        super(callback, context, AppConstants.ApiEndpoints.bindUserUrl);
    }
}
