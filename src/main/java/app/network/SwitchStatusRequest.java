/*
 * Sends a new switch status to the push-switch endpoint.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class SwitchStatusRequest extends JsonHttpTask<JSONModel> {
    public SwitchStatusRequest(HttpCallBack callback, Context context, String type, String SwitchStatus) {
        super(callback, context,AppConstants.ApiEndpoints.changePushButtonUrl);
        // The status goes out as a URL parameter, unlike the form parameters the other requests
        // here use.
        addURLParams("switch_status", SwitchStatus);
    }
}
