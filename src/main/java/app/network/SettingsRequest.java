/*
 * Binds a JSON HTTP task to the endpoint in ApiEndpoints.updateMessageTagUrl, with the reply typed
 * as StartUpModel's sibling JSONModel and the callback passed to the parent.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class SettingsRequest extends JsonHttpTask<JSONModel> {

    public SettingsRequest(HttpCallBack callBack, Context context) {
        super(callBack, context, ApiEndpoints.updateMessageTagUrl);
    }
}
