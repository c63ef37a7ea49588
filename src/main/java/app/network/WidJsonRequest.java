/*
 * Builds a JSON HTTP task that posts a wid value to the negative feedback endpoint and returns a
 * generic JSONModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class WidJsonRequest extends JsonHttpTask<JSONModel> {
    public WidJsonRequest(HttpCallBack callBack, Context ctx,String wid) {
        super(callBack, ctx, AppConstants.setNegFeedbackUrl);
        addFormParams("wid",wid);
    }
}
