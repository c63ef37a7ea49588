/*
 * Binds a JSON HTTP task to the endpoint in ApiEndpoints.unbindUserUrl, with the reply typed as
 * JSONModel and the callback and context passed to the parent task.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ConfigRequest extends JsonHttpTask<JSONModel> {

    public ConfigRequest(HttpCallBack callBack, Context context) {
        super(callBack, context, ApiEndpoints.unbindUserUrl);
    }

}
