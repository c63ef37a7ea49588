/*
 * Builds a JSON HTTP task with no parameters that fetches red dot state and parses it into a
 * RedDotModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.RedDotModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RedDotRequest extends JsonHttpTask<RedDotModel> {
    public RedDotRequest(HttpCallBack callBack, Context ctx) {
        super(callBack, ctx, AppConstants.redDotUrl);
    }
}
