/*
 * Builds a JSON HTTP task that acknowledges one red dot type and returns a generic JSONModel. The
 * type is sent as a URL parameter, not a form field.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RedDotUpdateRequest extends JsonHttpTask<JSONModel> {

    public RedDotUpdateRequest(HttpCallBack callBack, Context ctx, String redTpye) {
        super(callBack, ctx, AppConstants.redDotAckUrl);
        addURLParams("reddot_type", redTpye);
    }
}
